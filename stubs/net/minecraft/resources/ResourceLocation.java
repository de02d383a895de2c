// Stands in for Minecraft's namespaced id
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
}
