// Stand-in for Forge 47's RenderLevelStageEvent: plain behaviour so the mod runs without the game.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;

    /**
     * Only a stage; Forge's also carries pose stack, camera and partial tick.
     */
    public RenderLevelStageEvent(Stage stage) { this.stage = stage; }

    public Stage getStage() { return stage; }

    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage("AFTER_SKY");
        public static final Stage AFTER_ENTITIES = new Stage("AFTER_ENTITIES");
        public static final Stage AFTER_PARTICLES = new Stage("AFTER_PARTICLES");
        private final String name;

        private Stage(String name) { this.name = name; }

        @Override public String toString() { return name; }
    }
}
