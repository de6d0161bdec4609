// Stand-in for Minecraft 1.20.1's Registry: plain behaviour so the mod runs without the game.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public ResourceLocation m_7981_(T value) { return ids.get(value); }
    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byId.keySet()); }

    /**
     * Re-registering an id overwrites it here; the game's registry rejects duplicates and
     * registration once frozen.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }
}
