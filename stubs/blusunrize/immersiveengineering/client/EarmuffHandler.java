// Stands in for Immersive Engineering's EarmuffHandler as EarmuffHandlerMixin leaves it, without IE's own bodies
package blusunrize.immersiveengineering.client;

import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class EarmuffHandler {
    private static final Set<ResourceLocation> IGNORED_SOUNDS = Set.of(new ResourceLocation("immersiveengineering", "ignored"));

    public static void updateEarmuffMultipliers(ClientTickEvent.Pre ev) {
        callMixin(ev, new CallbackInfo("updateEarmuffMultipliers", true));
    }

    public static float getVolumeMultiplier(SoundInstance sound) {
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getVolumeMultiplier", true);
        callMixin(sound, cir);
        // Unlike IE's handler, no original body runs after the injection, so the result is only
        // what the mixin's handler set.
        return cir.getReturnValue();
    }

    private static void callMixin(Object arg, CallbackInfo ci) {
        try {
            var mixin = Class.forName("local.ieearmuffcompat.mixin.EarmuffHandlerMixin");
            // As Mixin joins the @Shadow field to this one
            var shadow = mixin.getDeclaredField("IGNORED_SOUNDS");
            shadow.setAccessible(true);
            shadow.set(null, IGNORED_SOUNDS);
            var handler = mixin.getDeclaredMethod("ieearmuffcompat$" + ci.getId(), arg.getClass(), ci.getClass());
            handler.setAccessible(true);
            handler.invoke(null, arg, ci);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
