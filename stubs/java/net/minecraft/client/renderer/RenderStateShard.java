// Stand-in for Minecraft 1.20.1's RenderStateShard: named markers only, no GL state.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static final RenderStateShard f_173104_ = new RenderStateShard(), f_110110_ = new RenderStateShard(),
            f_110139_ = new RenderStateShard(), f_110115_ = new RenderStateShard(), f_110116_ = new RenderStateShard();
}
