// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, their sync to the client menu, and slot clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    public final MenuType<?> menuType;
    // The client's copy of this menu, which the server menu keeps in sync.
    public AbstractContainerMenu remote;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot data) {
        dataSlots.add(data);
        lastData.add(0);
        return data;
    }

    public ItemStack getCarried() { return carried; }
    public int data(int id) { return dataSlots.get(id).m_6501_(); }
    public int dataCount() { return dataSlots.size(); }

    public void m_38946_() { sync(false); }
    public void m_182423_() { sync(true); }

    private void sync(boolean all) {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!all && ItemStack.matches(lastSlots.get(i), stack)) continue;
            lastSlots.set(i, stack.m_41777_());
            // Copies straight into the client menu; Minecraft sends slot changes through its
            // synchronizer as packets.
            if (remote != null) remote.f_38839_.get(i).m_5852_(stack.m_41777_());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).m_6501_();
            if (!all && lastData.get(i) == value) continue;
            lastData.set(i, value);
            // Data travels to the client as a short.
            if (remote != null) remote.m_7511_(i, (short) value);
        }
    }

    public void m_7511_(int id, int value) { dataSlots.get(id).m_6422_(value); }
    public void m_6199_(Container container) { m_38946_(); }
    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);

    public void m_6877_(Player player) {
        // Leftovers that do not fit are lost; Minecraft places the stack back and drops what does
        // not fit.
        if (!carried.m_41619_()) player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }

    // Tops up matching stacks in the range first, then fills the first empty slot that accepts the stack.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(backwards ? end - 1 - n : start + n);
                ItemStack existing = slot.m_7993_();
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int move = Math.min(stack.m_41613_(), slot.maxStackSize(existing) - existing.m_41613_());
                    if (move <= 0) continue;
                    existing.m_41769_(move);
                    stack.m_41774_(move);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && existing.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(slot.maxStackSize(stack)));
                    return true;
                }
            }
        return moved;
    }

    // A slot click as the server receives it: pick up or put down (all with the left button, half or one with the right), shift-click, or throw.
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Outside clicks and the SWAP, CLONE, QUICK_CRAFT and PICKUP_ALL types do nothing here;
        // Minecraft handles each.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, slotId);
        } else if (type == ClickType.THROW) {
            // The removed items vanish; Minecraft drops them from the player, and only while
            // nothing is carried.
            slot.remove(button == 0 ? 1 : inSlot.m_41613_());
        } else if (type == ClickType.PICKUP && carried.m_41619_() && !inSlot.m_41619_()) {
            carried = slot.remove(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
            slot.m_142406_(player, carried);
        } else if (type == ClickType.PICKUP && !carried.m_41619_() && slot.m_5857_(carried)) {
            if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
                int move = Math.max(0, Math.min(button == 0 ? carried.m_41613_() : 1, slot.maxStackSize(carried) - inSlot.m_41613_()));
                if (inSlot.m_41619_()) {
                    slot.m_5852_(carried.m_41620_(move));
                } else {
                    inSlot.m_41769_(move);
                    carried.m_41774_(move);
                    slot.m_6654_();
                }
            } else {
                // Swaps even when the carried stack is too big for the slot; Minecraft then leaves
                // both as they are.
                slot.m_5852_(carried);
                carried = inSlot;
            }
        } else if (type == ClickType.PICKUP && !carried.m_41619_() && ItemStack.m_150942_(inSlot, carried)
                && carried.m_41613_() + inSlot.m_41613_() <= carried.m_41741_()) {
            ItemStack taken = slot.remove(inSlot.m_41613_());
            carried.m_41769_(taken.m_41613_());
            slot.m_142406_(player, taken);
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        m_38946_();
    }
}
