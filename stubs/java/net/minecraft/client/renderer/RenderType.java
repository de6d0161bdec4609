// Stand-in for Minecraft 1.20.1's RenderType: a name and a mode; draws are printed instead of sent to a GPU.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

public class RenderType {
    private final String name;
    private final VertexFormat.Mode mode;

    private RenderType(String name, VertexFormat.Mode mode) { this.name = name; this.mode = mode; }

    public static RenderType m_173209_(String name, VertexFormat format, VertexFormat.Mode mode, int bufSize, CompositeState state) {
        // Format, buffer size and state are dropped; the game's render type keeps them to set up
        // drawing.
        return new RenderType(name, mode);
    }

    private static RenderType quads(String name) { return m_173209_(name, DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS, 256, null); }

    private static final RenderType ARMOR_GLINT = quads("armor_glint"), ARMOR_ENTITY_GLINT = quads("armor_entity_glint"),
            GLINT = quads("glint"), ENTITY_GLINT = quads("entity_glint"), GLINT_DIRECT = quads("glint_direct"),
            GUI_OVERLAY = quads("gui_overlay"), GUI_TEXT_HIGHLIGHT = quads("gui_text_highlight");
    public static final RenderType ITEM_CUTOUT = quads("item_cutout"), ITEM_SOLID = quads("item_solid"),
            ITEM_TRANSLUCENT = quads("item_translucent"), ENTITY_SOLID = quads("entity_solid");

    public static RenderType m_110490_() { return ARMOR_GLINT; }
    public static RenderType m_110487_() { return ARMOR_ENTITY_GLINT; }
    public static RenderType m_110493_() { return GLINT; }
    public static RenderType m_110496_() { return ENTITY_GLINT; }
    public static RenderType m_110499_() { return GLINT_DIRECT; }
    public static RenderType m_286086_() { return GUI_OVERLAY; }
    public static RenderType m_285783_() { return GUI_TEXT_HIGHLIGHT; }

    public VertexFormat.Mode m_173186_() { return mode; }

    @Override public String toString() { return name; }

    /**
     * The sorting argument is ignored; the game sorts quads with it for types that need sorting.
     */
    public void m_276775_(BufferBuilder buffer, VertexSorting sorting) {
        if (buffer.vertexCount() > 0)
            System.out.printf("  draw %s vertices=%d color=#%08X%n", name, buffer.vertexCount(), buffer.firstColor());
        buffer.reset();
    }

    public static final class CompositeState {
        public static Builder m_110628_() { return new Builder(); }

        public static final class Builder {
            /**
             * Builder steps ignore their shards and build an empty state.
             */
            public Builder m_173292_(RenderStateShard shader) { return this; }
            public Builder m_110661_(RenderStateShard cull) { return this; }
            public Builder m_110685_(RenderStateShard transparency) { return this; }
            public Builder m_110687_(RenderStateShard writeMask) { return this; }
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
