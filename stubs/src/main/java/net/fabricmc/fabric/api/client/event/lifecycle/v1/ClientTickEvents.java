package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's client tick event: handlers go to the running client. */
public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event {
        public void register(EndTick handler) {
            Minecraft.getInstance().endTickHandlers.add(handler);
        }
    }
}
