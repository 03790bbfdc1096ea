// Stand-in for Minecraft's FishingRodItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }
}
