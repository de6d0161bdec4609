// Stand-in for Minecraft 1.20.1's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Only the position matrix; Minecraft's Pose also keeps a normal matrix.
     */
    public record Pose(Matrix4f m_252922_) {}

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(m_85850_().m_252922_()))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }
    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_().translate(x, y, z); }
    public void m_85841_(float x, float y, float z) { m_85850_().m_252922_().scale(x, y, z); }
    public void m_252781_(Quaternionf q) { m_85850_().m_252922_().rotate(q); }
    public void m_252931_(Matrix4f m) { m_85850_().m_252922_().mul(m); }
}
