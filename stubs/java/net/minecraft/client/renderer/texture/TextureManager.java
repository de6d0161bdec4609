// Stand-in for Minecraft 1.20.1's TextureManager: registers dynamic textures by id and prints it.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        ResourceLocation id = new ResourceLocation("minecraft", "dynamic/" + name + "_" + counters.merge(name, 1, Integer::sum));
        textures.put(id, texture);
        System.out.println("texture registered " + id);
        return id;
    }

    /**
     * Nothing is closed here; the game also frees the texture it removes.
     */
    public void m_118513_(ResourceLocation id) {
        textures.remove(id);
        System.out.println("texture released " + id);
    }

    public boolean exists(ResourceLocation id) {
        return textures.containsKey(id)
                || getClass().getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_()) != null;
    }
}
