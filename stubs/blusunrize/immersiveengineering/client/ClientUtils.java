// Stands in for Immersive Engineering's client helpers
package blusunrize.immersiveengineering.client;

import net.minecraft.client.Minecraft;

public class ClientUtils {
    public static Minecraft mc() {
        return Minecraft.getInstance();
    }
}
