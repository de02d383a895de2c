/*
 * Drives the earmuff mixin through the stubbed client start, Main.main, and checks which sound
 * sources the singleton's sound manager refreshed. start clears the player and that map before
 * each run, and multipliers are read back through EarmuffHandler. Options and the last player
 * carry over between tests, so the tick tests first run a start() with no earmuffs.
 */
package local.ieearmuffcompat;

import static net.minecraft.sounds.SoundSource.WEATHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import blusunrize.immersiveengineering.client.EarmuffHandler;
import blusunrize.immersiveengineering.common.items.EarmuffsItem.EarmuffData;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.junit.Test;

public class EarmuffHandlerMixinTest {
    private final Minecraft mc = Minecraft.getInstance();
    private final Map<?, ?> refreshed = mc.getSoundManager().refreshed();

    // The client's start, in a world without a player; answers what it refreshed
    private Map<?, ?> start(String... args) {
        // Main's first tick then sees no player, whatever an earlier run left behind.
        mc.player = null;
        refreshed.clear();
        Main.main(args);
        return refreshed;
    }

    private static float volume(String namespace) {
        // The path "ignored" matches IGNORED_SOUNDS only in the immersiveengineering namespace, so
        // that namespace gives an ignored sound.
        return EarmuffHandler.getVolumeMultiplier(new SoundInstance(new ResourceLocation(namespace, "ignored"), WEATHER));
    }

    private static String read(String resource) throws Exception {
        return new String(ClassLoader.getSystemResourceAsStream(resource).readAllBytes());
    }

    @Test
    public void modIsDeclaredWithItsMixin() throws Exception {
        String toml = read("META-INF/neoforge.mods.toml");
        assertTrue(toml.contains("modId = \"" + IEEarmuffCompatMod.MODID + "\""));
        // The greedy leading .* keeps the last config = "…" value, which is then read as a
        // resource path.
        assertTrue(read(toml.replaceAll("(?s).*config = \"(.+?)\".*", "$1"))
                .matches("(?s).*\"local.ieearmuffcompat.mixin\".*\"EarmuffHandlerMixin\".*"));
    }

    @Test
    public void tickRefreshesOnlyChangedSources() {
        mc.options = source -> 0.7f;
        start();
        // Weather and music earmuffs refresh only weather, and at the raw options volume of 0.7.
        assertEquals(Map.of(WEATHER, 0.7f), start("0.01", "weather,music"));
        // A setting of 0.01 is expected back as 0.05.
        assertEquals(0.05f, volume("minecraft"), 0f);
        assertEquals(1f, volume("immersiveengineering"), 0f);
        assertEquals(Map.of(), start("0.01", "weather,music"));
        assertEquals(Map.of(WEATHER, 0.7f), start());
        // A stack that is not EMPTY but has no earmuff data should fall back to the default
        // volume.
        mc.player = new Minecraft.Player(new ItemStack(Map.of()));
        EarmuffHandler.updateEarmuffMultipliers(new ClientTickEvent.Pre());
        assertEquals(EarmuffData.DEFAULT.volumeMod(), volume("minecraft"), 0f);
    }

    @Test
    public void failedRefreshIsNotRetried() {
        start();
        mc.options = source -> {
            throw new IndexOutOfBoundsException();
        };
        start("0.3", "weather");
        mc.options = source -> 1f;
        // Identical earmuffs after the failure refresh nothing, so the failed source waits for a
        // real change.
        assertEquals(Map.of(), start("0.3", "weather"));
        assertEquals(Map.of(WEATHER, 1f), start("0.5", "weather"));
    }
}
