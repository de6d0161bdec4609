// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: each sprite is its own atlas, uv 0..1.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(SpriteContents m_245424_) {
    public float m_118409_() { return 0f; }
    public float m_118410_() { return 1f; }
    public float m_118411_() { return 0f; }
    public float m_118412_() { return 1f; }
}
