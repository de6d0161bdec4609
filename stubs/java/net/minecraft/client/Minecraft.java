// Stand-in for Minecraft 1.20.1's Minecraft client object: plain behaviour so the mod runs without the game.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public Options f_91066_;
    public KeyboardHandler f_91068_;
    public Font font;
    public GameRenderer f_91063_;
    private ItemRenderer itemRenderer;
    private TextureManager textureManager;
    private SoundManager soundManager;
    private BlockEntityWithoutLevelRenderer bewlr;

    public Minecraft() {
        instance = this;
        f_91074_ = new LocalPlayer();
        f_91066_ = new Options();
        f_91068_ = new KeyboardHandler();
        font = new Font();
        textureManager = new TextureManager();
        soundManager = new SoundManager();
        itemRenderer = new ItemRenderer();
        bewlr = new BlockEntityWithoutLevelRenderer();
        f_91063_ = new GameRenderer();
    }

    public static Minecraft m_91087_() { return instance; }

    /** Closes the open screen and opens the given one (null returns to the game). */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        // Null always just closes here; Minecraft opens the title screen instead when no world is
        // loaded.
        System.out.println(screen == null ? "screen closed" : "screen opened " + screen.getClass().getSimpleName());
        if (screen != null) screen.m_6575_(this, guiWidth(), guiHeight());
    }

    public ItemRenderer m_91291_() { return itemRenderer; }
    public TextureManager m_91097_() { return textureManager; }
    public SoundManager m_91106_() { return soundManager; }
    public BlockEntityWithoutLevelRenderer bewlr() { return bewlr; }
    public int guiWidth() { return 640; }
    public int guiHeight() { return 360; }
}
