// Stand-in for Minecraft's ShearsItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }
}
