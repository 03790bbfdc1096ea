// Stand-in for Minecraft's GuiGraphics: fills and text painted onto an image with java.awt.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose;
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image, int scale) {
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        pose = new PoseStack(AffineTransform.getScaleInstance(scale, scale));
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setTransform(pose.transform());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.setTransform(pose.transform());
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        // The shadow flag is ignored; Minecraft draws a dark offset copy first when it is true.
        graphics.drawString(text, x, y + 8);
        texts.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    // An item drawn as a plain mark in a colour of its own, with its count.
    public void renderItem(Font font, ItemStack stack, int x, int y) {
        // Minecraft's renderItem draws the item's model and leaves the count to
        // renderItemDecorations; this draws a square and the count.
        m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).hashCode() & 0xFFFFFF | 0x404040);
        if (stack.m_41613_() > 1) m_280056_(font, String.valueOf(stack.m_41613_()), x + 17 - font.m_92895_(String.valueOf(stack.m_41613_())), y + 9, 0xFFFFFFFF, true);
    }
}
