// Stand-in for Minecraft's furnace block entities: input, fuel and output, and four burn and cook values.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerData;

public class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    private int f_58316_;
    private int f_58317_;
    private int f_58318_;
    private int f_58319_;
    private final ContainerData f_58311_ = new ContainerData() {
        @Override public int m_6413_(int index) { return values()[index]; }
        @Override public int m_6499_() { return 4; }
    };

    public AbstractFurnaceBlockEntity() { super(3); }

    private int[] values() { return new int[]{f_58316_, f_58317_, f_58318_, f_58319_}; }

    // Lit time, lit duration, cooking progress and cooking total time, as the game sets them while it burns.
    public void setProgress(int litTime, int litDuration, int cookingProgress, int cookingTotalTime) {
        f_58316_ = litTime;
        f_58317_ = litDuration;
        f_58318_ = cookingProgress;
        f_58319_ = cookingTotalTime;
    }

    @Override
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("BurnTime", f_58316_);
        tag.m_128405_("CookTime", f_58318_);
        tag.m_128405_("CookTimeTotal", f_58319_);
        return tag;
    }
}
