// Stand-in for Minecraft's ShieldItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) { super(properties); }
}
