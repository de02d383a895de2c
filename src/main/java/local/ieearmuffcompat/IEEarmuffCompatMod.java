/*
 * Registers the mod under its ID; the constructor does no setup work.
 */
package local.ieearmuffcompat;

import net.neoforged.fml.common.Mod;

@Mod(IEEarmuffCompatMod.MODID)
public class IEEarmuffCompatMod {
    public static final String MODID = "ieearmuffcompat";

    public IEEarmuffCompatMod() {
    }
}
