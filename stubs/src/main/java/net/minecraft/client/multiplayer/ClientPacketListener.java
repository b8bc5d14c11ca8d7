// Stand-in for Minecraft's ClientPacketListener: the connection and the player list.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.Connection;

public class ClientPacketListener {
    public Connection connection = new Connection();
    public final Map<UUID, PlayerInfo> players = new HashMap<>();

    /** getPlayerInfo */
    public PlayerInfo m_104949_(UUID id) {
        return players.get(id);
    }

    /** getConnection */
    public Connection m_6198_() {
        return connection;
    }
}
