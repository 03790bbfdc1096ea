// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message, active, hovered and focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    public int f_93618_, f_93619_;
    private final int x, y;
    private final Component message;
    private boolean hovered, focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public Component m_6035_() { return message; }
    public boolean m_198029_() { return hovered || focused; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean contains(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_; }

    /**
     * There is no visibility flag here; Minecraft skips rendering an invisible widget.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hovered = contains(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput output);
    protected void m_168802_(NarrationElementOutput output) {}

    /**
     * Always false here; Minecraft's widget accepts a left click inside itself when it is active
     * and visible.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char codePoint, int modifiers) { return false; }
}
