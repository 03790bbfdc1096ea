/*
 * A flat-drawn button that runs the Runnable given to it when m_5691_ is called. It draws itself
 * as three filled rectangles plus centered text, and f_93623_ and m_198029_ pick the colors.
 */
package zenvivan.chestterminal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public final class MasterButton extends AbstractButton {
    private final Runnable action;

    public MasterButton(int x, int y, int width, int height, Component message, Runnable action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    @Override
    public void m_5691_() {
        action.run();
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int bg = !f_93623_ ? 0xFF10263A : m_198029_() ? 0xFF12618A : 0xFF0A3A60;
        guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF020914);
        guiGraphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, bg);
        // Example for a 60 by 20 button at (x, y): the outer fill spans x to x+60, the inset fill
        // spans x+1 to x+59, this strip spans x+2 to x+58 and y+2 to y+3, and the text is centered
        // at x+30 with its top at y+6.
        guiGraphics.m_280509_(m_252754_() + 2, m_252907_() + 2, m_252754_() + f_93618_ - 2, m_252907_() + 3, f_93623_ ? 0xFF38DDF3 : 0xFF244456);
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? 0xFFEAFBFF : 0xFF7892A3);
    }
}
