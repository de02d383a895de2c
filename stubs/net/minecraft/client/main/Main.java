// Stands in for the Minecraft client's start
package net.minecraft.client.main;

import blusunrize.immersiveengineering.client.EarmuffHandler;
import blusunrize.immersiveengineering.common.items.EarmuffsItem;
import blusunrize.immersiveengineering.common.register.IEDataComponents;

import java.util.Map;
import java.util.Set;

import local.ieearmuffcompat.IEEarmuffCompatMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class Main {
    public static void main(String[] args) {
        new IEEarmuffCompatMod();
        Minecraft mc = Minecraft.getInstance();
        EarmuffHandler.updateEarmuffMultipliers(new ClientTickEvent.Pre());
        // Unlike Minecraft's client start, the arguments pick the player's earmuffs: none gives an
        // empty stack, otherwise volume args[0] over the comma-separated categories in args[1].
        mc.player = new Minecraft.Player(args.length == 0 ? ItemStack.EMPTY : new ItemStack(Map.of(IEDataComponents.EARMUFF_DATA,
                new EarmuffsItem.EarmuffData(Float.parseFloat(args[0]), Set.of(args[1].split(","))))));
        EarmuffHandler.updateEarmuffMultipliers(new ClientTickEvent.Pre());
        System.out.println("Refreshed: " + mc.getSoundManager().refreshed().keySet());
        for (SoundSource source : SoundSource.values()) {
            SoundInstance sound = new SoundInstance(new ResourceLocation("minecraft", "sound"), source);
            System.out.println(source.getName() + ": " + EarmuffHandler.getVolumeMultiplier(sound));
        }
    }
}
