// Stand-in for Minecraft's TieredItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) { super(properties); }
}
