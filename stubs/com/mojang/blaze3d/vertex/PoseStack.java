// Stand-in for Minecraft's PoseStack: a stack of 2D transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack(AffineTransform base) { stack.push(base); }

    public AffineTransform transform() { return stack.peek(); }
    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }
    public void m_85849_() { stack.pop(); }
    /**
     * Ignores z, unlike Minecraft's PoseStack, which scales all three axes.
     */
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }
    public void translate(double x, double y) { stack.peek().translate(x, y); }
}
