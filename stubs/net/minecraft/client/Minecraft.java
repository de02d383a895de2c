// Stands in for the Minecraft client
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Options options = source -> 1f;
    private final SoundManager soundManager = new SoundManager(new EnumMap<>(SoundSource.class));

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public record Player(ItemStack earmuffs) {
    }

    public interface Options {
        float getSoundSourceVolume(SoundSource source);
    }

    // Keeps what it refreshed, for a run to show
    public record SoundManager(Map<SoundSource, Float> refreshed) {
        /**
         * Only records the call, where Minecraft's sound manager applies the volume to the playing
         * sounds.
         */
        public void updateSourceVolume(SoundSource source, float volume) {
            refreshed.put(source, volume);
        }
    }
}
