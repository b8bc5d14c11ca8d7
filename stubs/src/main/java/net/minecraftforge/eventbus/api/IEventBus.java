// Stand-in for Forge's IEventBus: registers listeners and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class hooks its static @SubscribeEvent methods; any other object its instance methods. */
    void register(Object target);

    /** Calls every matching listener; returns whether the event ended up cancelled. */
    boolean post(Event event);
}
