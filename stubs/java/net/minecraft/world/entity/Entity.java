// Stand-in for Minecraft 1.20.1's Entity: plain behaviour so the mod runs without the game.
package net.minecraft.world.entity;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;

    public int m_19879_() { return id; }
}
