// Stand-in for Minecraft's Player: inventory, game mode, and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public record Message(Component text, boolean actionBar) {}

    public final Inventory inventory = new Inventory();
    public boolean creative;
    public final List<Message> messages = new ArrayList<>();

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    /** displayClientMessage */
    public void m_5661_(Component text, boolean actionBar) {
        messages.add(new Message(text, actionBar));
    }
}
