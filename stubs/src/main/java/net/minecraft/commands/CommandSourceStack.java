// Stand-in for Minecraft's CommandSourceStack: who runs a command; replies go to a consumer.
package net.minecraft.commands;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<Component> replies;

    public CommandSourceStack(Consumer<Component> replies) {
        this.replies = replies;
    }

    /** sendSuccess */
    public void m_81354_(Component message, boolean allowLogging) {
        replies.accept(message);
    }
}
