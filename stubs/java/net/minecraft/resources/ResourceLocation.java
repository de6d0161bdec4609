// Stand-in for Minecraft 1.20.1's ResourceLocation: plain behaviour so the mod runs without the game.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace, path;

    /**
     * No character check here, unlike Minecraft's constructor, which throws
     * ResourceLocationException on an invalid namespace or path.
     */
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

    /** tryParse: "ns:path" or "path" (namespace minecraft); null when a part has a character it may not. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String ns = colon < 0 ? "minecraft" : id.substring(0, colon), path = id.substring(colon + 1);
        return ns.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9/._-]*") ? new ResourceLocation(ns, path) : null;
    }

    public String m_135815_() { return path; }
    public String m_135827_() { return namespace; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
