/*
 * Replaces two Immersive Engineering earmuff hooks so that both read one static cache of
 * per-source volume multipliers. Each client tick, the update hook builds fresh multipliers. For
 * each source whose value differs from the cache, it stores the new value and refreshes that
 * source's volume in the sound manager. The volume hook answers straight from the cache, so
 * refresh work happens only when a multiplier changes.
 */
package local.ieearmuffcompat.mixin;

import blusunrize.immersiveengineering.client.ClientUtils;
import blusunrize.immersiveengineering.client.EarmuffHandler;
import blusunrize.immersiveengineering.common.items.EarmuffsItem;
import blusunrize.immersiveengineering.common.register.IEDataComponents;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EarmuffHandler.class)
public class EarmuffHandlerMixin {
    /**
     * The target class's set of sound locations that earmuffs never muffle; it is only read here.
     */
    @Shadow
    private static Set<ResourceLocation> IGNORED_SOUNDS;

    /**
     * Last multiplier applied per source; it starts empty and is written only when the tick hook
     * sees a change.
     */
    @Unique
    private static final Map<SoundSource, Float> ieearmuffcompat$lastMultipliers = new HashMap<>();

    // Replaces updateEarmuffMultipliers; only sources whose multiplier changed get their volume refreshed
    @Inject(method = "updateEarmuffMultipliers", at = @At("HEAD"), cancellable = true)
    private static void ieearmuffcompat$updateEarmuffMultipliers(ClientTickEvent.Pre ev, CallbackInfo ci) {
        Minecraft mc = ClientUtils.mc();
        // With no player, nothing is computed and the cache keeps its previous values.
        if (mc.player == null) {
            ci.cancel();
            return;
        }
        Map<SoundSource, Float> newMultipliers = ieearmuffcompat$makeDefaultMultipliers();

        ItemStack earmuffs = EarmuffsItem.EARMUFF_GETTERS.getFrom(mc.player);
        if (!earmuffs.isEmpty()) {
            EarmuffsItem.EarmuffData earmuffConfig = earmuffs.getOrDefault(
                    IEDataComponents.EARMUFF_DATA,
                    EarmuffsItem.EarmuffData.DEFAULT
            );
            for (SoundSource source : SoundSource.values()) {
                String sourceName = source.getName();
                // A source is muffled only when its name is in both the item's global category
                // list and this earmuff's configured list.
                if (
                        EarmuffsItem.affectedSoundCategories.contains(sourceName) &&
                        earmuffConfig.affectedCategories().contains(sourceName)
                ) {
                    // Volume is floored at 0.05: a volumeMod of 0 yields 0.05, while 0.3 stays
                    // 0.3.
                    newMultipliers.put(source, Math.max(0.05f, earmuffConfig.volumeMod()));
                }
            }
        }

        ieearmuffcompat$ensureKnownSources();

        for (SoundSource source : SoundSource.values()) {
            float oldMultiplier = ieearmuffcompat$lastMultipliers.getOrDefault(source, 1f);
            float newMultiplier = newMultipliers.getOrDefault(source, 1f);
            // Exact match: putting on earmuffs at 0.3 turns 1 into 0.3 and refreshes once; later
            // ticks skip the refresh, and removing the earmuffs restores 1.
            if (Float.compare(oldMultiplier, newMultiplier) != 0) {
                // The cache is written before the refresh, so any multiplier lookup made during it
                // sees the new value.
                ieearmuffcompat$lastMultipliers.put(source, newMultiplier);
                ieearmuffcompat$tryUpdateSourceVolume(source);
            }
        }

        // Cancelling keeps the target's own update body from also running.
        ci.cancel();
    }

    // Replaces getVolumeMultiplier with a lookup in the cached multipliers
    @Inject(method = "getVolumeMultiplier", at = @At("HEAD"), cancellable = true)
    private static void ieearmuffcompat$getVolumeMultiplier(SoundInstance sound, CallbackInfoReturnable<Float> cir) {
        // Exempt sounds always keep full volume regardless of earmuffs.
        if (IGNORED_SOUNDS.contains(sound.getLocation())) {
            cir.setReturnValue(1f);
            return;
        }
        ieearmuffcompat$ensureKnownSources();
        cir.setReturnValue(ieearmuffcompat$lastMultipliers.getOrDefault(sound.getSource(), 1f));
    }

    @Unique
    private static Map<SoundSource, Float> ieearmuffcompat$makeDefaultMultipliers() {
        Map<SoundSource, Float> result = new HashMap<>();
        for (SoundSource source : SoundSource.values()) {
            result.put(source, 1f);
        }
        return result;
    }

    @Unique
    private static void ieearmuffcompat$ensureKnownSources() {
        for (SoundSource source : SoundSource.values()) {
            ieearmuffcompat$lastMultipliers.putIfAbsent(source, 1f);
        }
        // Drops any cached key that is not among the current SoundSource constants.
        ieearmuffcompat$lastMultipliers.keySet().removeIf(
                key -> Arrays.stream(SoundSource.values()).noneMatch(current -> current == key)
        );
    }

    @Unique
    private static void ieearmuffcompat$tryUpdateSourceVolume(SoundSource source) {
        // An IndexOutOfBoundsException is swallowed; the cache already holds the new value, so
        // this source is not refreshed again until its multiplier changes.
        try {
            Minecraft minecraft = Minecraft.getInstance();
            float sourceVolume = minecraft.options.getSoundSourceVolume(source);
            minecraft.getSoundManager().updateSourceVolume(source, sourceVolume);
        } catch (IndexOutOfBoundsException ex) {
            // Failed volume updates are silently ignored.
        }
    }
}
