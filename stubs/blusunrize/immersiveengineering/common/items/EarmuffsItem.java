// Stands in for Immersive Engineering's earmuffs item
package blusunrize.immersiveengineering.common.items;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class EarmuffsItem {
    // Every category but master and music
    public static final Set<String> affectedSoundCategories = Set.of(
            "record", "weather", "block", "hostile", "neutral", "player", "ambient", "voice"
    );
    public static final Getters EARMUFF_GETTERS = Minecraft.Player::earmuffs;

    public record EarmuffData(float volumeMod, Set<String> affectedCategories) {
        public static final EarmuffData DEFAULT = new EarmuffData(0.1f, affectedSoundCategories);
    }

    public interface Getters {
        ItemStack getFrom(Minecraft.Player player);
    }
}
