// Stand-in for Minecraft's Font: six pixels a character, nine a line.
package net.minecraft.client.gui;

public final class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }
}
