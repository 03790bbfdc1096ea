// Stand-in for Minecraft's BowItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }
}
