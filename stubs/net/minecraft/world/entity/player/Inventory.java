// Stand-in for Minecraft's player Inventory: 36 main slots (0 to 8 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) { this.f_35978_ = player; }

    // Tops up matching stacks first, then fills empty slots; true when all of the stack went in.
    public boolean m_150079_(ItemStack stack) {
        // Never prefers the selected slot or offhand, which Minecraft tops up first.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack existing = f_35974_.get(i);
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int move = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    existing.m_41769_(Math.max(0, move));
                    stack.m_41774_(Math.max(0, move));
                } else if (pass == 1 && existing.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(stack.m_41613_()));
                }
            }
        return stack.m_41619_();
    }

    /**
     * Reports 36; Minecraft counts 41 slots, with armour and offhand.
     */
    @Override public int m_6643_() { return f_35974_.size(); }
    @Override public boolean m_7983_() { return f_35974_.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) { return f_35974_.get(slot).m_41620_(amount); }
    @Override public ItemStack m_8016_(int slot) { return f_35974_.set(slot, ItemStack.f_41583_); }
    @Override public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
    @Override public void m_6596_() {}
    @Override public boolean m_6542_(Player player) { return true; }
    /**
     * Clears only the main slots; Minecraft's also clears armour and offhand.
     */
    @Override public void m_6211_() { Collections.fill(f_35974_, ItemStack.f_41583_); }
}
