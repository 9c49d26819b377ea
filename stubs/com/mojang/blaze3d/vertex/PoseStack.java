// Stand-in for Minecraft 1.20.1's PoseStack (host; see stubs/README.md)
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of 2D transforms (z is dropped: nothing is drawn in 3D). */
public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new AffineTransform());
    }

    public void m_85836_() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void m_85849_() {
        // The real PoseStack removes the last pose without this check.
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more than pushed");
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        stack.peek().translate(x, y);
    }

    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    /** The current transform (a copy). */
    public AffineTransform current() {
        return new AffineTransform(stack.peek());
    }

}
