// Stand-in for Forge 47's EventBus: plain behaviour so the mod runs without the game.
package net.minecraftforge.eventbus;

import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    /** A listener and, per event class already tried, whether it takes that class. */
    private record Listener(Consumer<Event> consumer, Map<Class<?>, Boolean> takes) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge resolves T here with TypeTools and throws when it cannot; this stub defers the
        // type check to the first post of each event class.
        listeners.add(new Listener((Consumer<Event>) listener, new HashMap<>()));
    }

    /** Delivers the event to its type's listeners in registration order; nothing is cancelled, so false. */
    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            Boolean takes = l.takes().get(event.getClass());
            if (takes == null) l.takes().put(event.getClass(), tryDeliver(l.consumer(), event));
            else if (takes) l.consumer().accept(event);
        }
        return false;
    }

    /**
     * A lambda's event type cannot be read by reflection, so the first delivery tells: a ClassCastException
     * thrown by the listener's own cast of its argument means "not this type". That cast's frame is the
     * listener's class, or is hidden (lambda classes), leaving this method on top; any deeper frame is a
     * real error of the listener and goes on.
     */
    private static boolean tryDeliver(Consumer<Event> consumer, Event event) {
        try {
            consumer.accept(event);
            return true;
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            int here = new Throwable().getStackTrace().length;
            boolean ownCast = trace.length == here + 1 ? trace[0].getClassName().equals(consumer.getClass().getName())
                    : trace.length == here;
            if (!ownCast) throw e;
            return false;
        }
    }
}
