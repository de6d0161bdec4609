// Stand-in for Forge 47's RegisterKeyMappingsEvent: plain behaviour so the mod runs without the game.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }

    public void register(KeyMapping mapping) { options.keyMappings.add(mapping); }
}
