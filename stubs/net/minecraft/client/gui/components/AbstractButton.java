// Stand-in for Minecraft's AbstractButton: pressed by a left click while active.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void m_5691_();

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays here, unlike Minecraft.
        if (!f_93623_ || button != 0 || !contains(mouseX, mouseY)) return false;
        m_5691_();
        return true;
    }
}
