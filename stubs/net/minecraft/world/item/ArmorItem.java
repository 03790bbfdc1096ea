// Stand-in for Minecraft's ArmorItem: a kind of item that the terminal's gear filter recognises.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) { super(properties); }
}
