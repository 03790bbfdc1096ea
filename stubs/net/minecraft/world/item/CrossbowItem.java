// Stand-in for Minecraft's CrossbowItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) { super(properties); }
}
