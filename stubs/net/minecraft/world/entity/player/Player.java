// Stand-in for Minecraft's Player: inventory, open menu, hands, sneaking and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    /**
     * Empty menu without slots, unlike Minecraft's inventory menu with crafting and armour slots.
     */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
        @Override public boolean m_6875_(Player player) { return true; }
    };
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    public final List<String> messages = new ArrayList<>();
    private final UUID uuid;
    private final Inventory inventory = new Inventory(this);
    private Level level;
    private boolean sneaking;

    public Player(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Inventory m_150109_() { return inventory; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public boolean m_6144_() { return sneaking; }
    public void setShiftKeyDown(boolean sneaking) { this.sneaking = sneaking; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.f_35974_.get(inventory.selected) : inventory.f_35976_.get(0);
    }

    /**
     * Records the text in messages instead of sending it to the client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add((actionBar ? "action bar: " : "chat: ") + message.getString()); }

    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = inventoryMenu;
    }
}
