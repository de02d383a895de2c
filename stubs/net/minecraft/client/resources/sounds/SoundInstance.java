// Stands in for a sound that Minecraft plays
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record SoundInstance(ResourceLocation getLocation, SoundSource getSource) {
}
