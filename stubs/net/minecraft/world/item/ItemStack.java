// Stands in for Minecraft's item stack
package net.minecraft.world.item;

import java.util.Map;

public record ItemStack(Map<Object, Object> components) {
    public static final ItemStack EMPTY = new ItemStack(Map.of());

    public boolean isEmpty() {
        // Only EMPTY itself is empty here, while Minecraft's check also counts air or a zero
        // count.
        return this == EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(Object component, T defaultValue) {
        return (T) components.getOrDefault(component, defaultValue);
    }
}
