// Stand-in for Minecraft's AbstractContainerScreen: draws a menu's slots and passes slot clicks to the server menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97730_, f_97731_;
    protected int f_97735_, f_97736_;
    private double mouseX, mouseY;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T menu() { return f_97732_; }
    public int leftPos() { return f_97735_; }
    public int topPos() { return f_97736_; }
    public void mouseMoved(double mouseX, double mouseY) { this.mouseX = mouseX; this.mouseY = mouseY; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    /**
     * Empty here; Minecraft draws the hovered slot's tooltip.
     */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}
    public void m_181908_() {}

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().translate(f_97735_, f_97736_);
        for (Slot slot : f_97732_.f_38839_) if (slot.m_6659_() && slot.m_6657_()) graphics.renderItem(f_96547_, slot.m_7993_(), slot.x, slot.y);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    private Slot slotAt(double x, double y) {
        for (Slot slot : f_97732_.f_38839_)
            if (slot.m_6659_() && x >= f_97735_ + slot.x - 1 && x < f_97735_ + slot.x + 17 && y >= f_97736_ + slot.y - 1 && y < f_97736_ + slot.y + 17) return slot;
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null) m_6597_(slot, f_97732_.f_38839_.indexOf(slot), button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return slot != null;
    }

    // The drop key over a slot throws from it.
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        // Only the Q key throws, one item at a time; Minecraft uses the bound drop key and throws
        // the whole stack with control held.
        if (keyCode != GLFW.GLFW_KEY_Q || slot == null || !slot.m_6657_()) return false;
        m_6597_(slot, f_97732_.f_38839_.indexOf(slot), 0, ClickType.THROW);
        return true;
    }

    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        ServerPlayer player = f_96541_.serverPlayer;
        // Calls the server menu in-process where Minecraft sends a click packet; nothing happens
        // if the server player's menu id differs.
        if (player.f_36096_.f_38840_ == f_97732_.f_38840_) player.f_36096_.clicked(slotId, mouseButton, clickType, player);
    }

    @Override
    public void m_7379_() {
        f_96541_.serverPlayer.closeContainer();
        super.m_7379_();
    }
}
