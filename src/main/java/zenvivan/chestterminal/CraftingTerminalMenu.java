/*
 * Server-backed 3×3 crafting menu with the player's inventory. Any change to the grid reaches
 * m_6199_, which on the server looks up a matching crafting recipe and puts its output in the
 * result slot. Quick-move sends stacks between the result, grid, main inventory and hotbar by
 * fixed slot ranges. On close, whatever is left in the grid goes back to the player's inventory.
 */
package zenvivan.chestterminal;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public final class CraftingTerminalMenu extends AbstractContainerMenu {
    /**
     * The grid is built with this menu as its owner, and m_6199_ is what recomputes the result
     * from it.
     */
    private final CraftingContainer craft = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer result = new ResultContainer();
    private final Player player;

    public static CraftingTerminalMenu client(int id, Inventory inv, FriendlyByteBuf buf) { return new CraftingTerminalMenu(id, inv); }

    // Slot layout: 0 result, 1-9 crafting grid, 10-36 main inventory, 37-45 hotbar.
    public CraftingTerminalMenu(int id, Inventory inv) {
        super(ChestTerminalMod.CRAFTING_TERMINAL.get(), id);
        this.player = inv.f_35978_;
        m_38897_(new ResultSlot(inv.f_35978_, craft, result, 0, 178, 82));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                m_38897_(new Slot(craft, col + row * 3, 96 + col * 18, 64 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 20 + col * 28, 154 + row * 18));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 20 + col * 28, 212));
        // Called once in the constructor so the result slot matches the grid from the start.
        m_6199_(craft);
    }

    @Override
    public void m_6199_(Container container) {
        // The recipe lookup runs only on the server. The client result slot is filled through
        // normal menu sync.
        if (!player.m_9236_().f_46443_ && player.m_9236_() instanceof ServerLevel level) {
            Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, craft, level);
            // With no matching recipe, both the output and the stored recipe are empty
            // (ItemStack.f_41583_ and null).
            ItemStack out = recipe.map(r -> r.m_5874_(craft, level.m_9598_())).orElse(ItemStack.f_41583_);
            result.m_6029_(recipe.orElse(null));
            result.m_6836_(0, out);
        }
        super.m_6199_(container);
        m_38946_();
    }

    @Override public boolean m_6875_(Player player) { return true; }

    // Returns whatever is left in the crafting grid to the player when the menu closes.
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_)
            for (int i = 0; i < craft.m_6643_(); i++) {
                ItemStack stack = craft.m_8016_(i);
                if (!stack.m_41619_()) player.m_150109_().m_150079_(stack);
            }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        // An empty slot returns an empty stack, which ends the quick-move.
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == 0) {
            // Crafted output may go anywhere in the inventory or hotbar (slots 10 to 45), with the
            // final true argument. If nothing can be moved, the empty return leaves the result in
            // place.
            if (!m_38903_(stack, 10, f_38839_.size(), true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, copy);
        } else if (index >= 1 && index < 10) {
            // Grid stacks move to the inventory or hotbar (slots 10 to 45).
            if (!m_38903_(stack, 10, f_38839_.size(), false)) return ItemStack.f_41583_;
        } else if (index >= 10 && index < 37) {
            // Main inventory stacks move to the hotbar (slots 37 to 45), and hotbar stacks move
            // back to the main inventory (slots 10 to 36).
            if (!m_38903_(stack, 37, f_38839_.size(), false)) return ItemStack.f_41583_;
        } else if (index >= 37 && index < f_38839_.size()) {
            if (!m_38903_(stack, 10, 37, false)) return ItemStack.f_41583_;
        }
        // A fully moved stack clears the slot. A partly moved one stays, and the slot is only
        // refreshed.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack);
        // Returns the copy taken before the move, not what remains in the slot.
        return copy;
    }
}
