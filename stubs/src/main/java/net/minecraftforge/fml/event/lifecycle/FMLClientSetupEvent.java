// Stand-in for Forge's FMLClientSetupEvent: the client setup lifecycle event on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work at once (the start is single-threaded). */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
