// Stand-in for Minecraft's TooltipFlag: the host shows normal tooltips only.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
