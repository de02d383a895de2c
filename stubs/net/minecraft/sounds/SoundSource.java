// Stands in for Minecraft's sound categories
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
    MASTER, MUSIC, RECORD, WEATHER, BLOCK, HOSTILE, NEUTRAL, PLAYER, AMBIENT, VOICE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
