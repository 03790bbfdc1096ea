// Stand-in for Minecraft's EditBox: a one-line text field that reports each change to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Component hint;
    private Consumer<String> responder = value -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int color) { this.textColor = color; }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    private void setValue(String value) {
        this.value = value;
        responder.accept(value);
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) { return f_93623_ && contains(mouseX, mouseY); }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_()) return false;
        // Appends at the end, with no cursor, and returns true even for a character it drops;
        // Minecraft inserts at the cursor and returns false for disallowed characters.
        if (codePoint >= ' ' && codePoint != 127 && value.length() < maxLength) setValue(value + codePoint);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, and only from the end.
        if (!m_93696_() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        if (bordered) graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, 0xFFA0A0A0);
        if (value.isEmpty() && hint != null && !m_93696_()) graphics.m_280614_(font, hint, x + 2, y + 3, 0xFF707070, false);
        else graphics.m_280056_(font, value + (m_93696_() ? "_" : ""), x + 2, y + 3, textColor, false);
    }

    @Override protected void m_168797_(NarrationElementOutput output) {}
}
