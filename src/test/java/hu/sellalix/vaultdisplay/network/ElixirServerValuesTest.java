/*
 * Tests the elixir value exchange. A client in an ElixirVault asks, VaultDisplayNetwork answers a
 * participant with the vault's task values, and the request and payload must round-trip through
 * encode and decode. join builds a vault with a wooden chest task worth 6 and an ore task worth 2,
 * registers it for the sender's level, connects the client and opens a chest. leaveServer removes
 * the vault and the sender after each test.
 */
package hu.sellalix.vaultdisplay.network;

import static hu.sellalix.vaultdisplay.client.elixir.ElixirVault.orb;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.client.elixir.ElixirVault;

import iskallia.vault.core.vault.Vault;
import iskallia.vault.core.vault.objective.elixir.*;
import iskallia.vault.core.vault.stat.VaultChestType;
import iskallia.vault.world.data.ServerVaults;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ElixirServerValuesTest {
    private final ServerPlayer sender = new ServerPlayer();

    /** Enters the vault anew, connected to a server running it; then an orb at the chest. */
    private Map<String, String> join(ElixirVault v, UUID requester) {
        ChestElixirTask chest = new ChestElixirTask();
        chest.set(ChestElixirTask.TYPE, VaultChestType.WOODEN);
        chest.set(ElixirTask.ELIXIR, 6);
        ElixirTask ore = new OreElixirTask();
        ore.set(ElixirTask.ELIXIR, 2);
        v.goal.set(ElixirGoal.TASKS, List.of(chest, ore));
        // The requester's UUID decides participation; the tests pass either the player's own UUID
        // or a random one.
        sender.uuid = requester;
        sender.f_19853_ = new Level();
        ServerVaults.set(sender.f_19853_, v.vault);
        SimpleChannel.serverPlayer = sender;
        v.mc.connection = new ClientPacketListener();
        v.vault.set(Vault.ID, UUID.randomUUID());
        v.chest(10);
        v.tick();
        orb(10, 9, 3);
        return v.rows();
    }

    @AfterEach
    void leaveServer() {
        ServerVaults.set(sender.f_19853_, null);
        SimpleChannel.serverPlayer = null;
    }

    @Test
    void participantGetsTheServerValuesOnceASecondRevealedAsFound() throws Exception {
        try (ElixirVault v = new ElixirVault()) {
            // With the server's values the chest shows 6, while the ore value stays ??? until
            // found.
            assertEquals(Map.of("Wooden Chest", "6", "Ores", "???"), join(v, v.player.uuid));

            // The server value becomes 9, but a second answer within the same second leaves the
            // row at 6. After 1001 ms the answer shows 9, so answers come at most once a second.
            v.goal.get(ElixirGoal.TASKS).get(0).set(ElixirTask.ELIXIR, 9);
            VaultDisplayNetwork.answerElixirValues(sender, v.vault.get(Vault.ID), v.player.uuid);
            assertEquals("6", v.rows().get("Wooden Chest"));
            Thread.sleep(1001);
            VaultDisplayNetwork.answerElixirValues(sender, v.vault.get(Vault.ID), v.player.uuid);
            assertEquals("9", v.rows().get("Wooden Chest"));
        }
    }

    @Test
    void nonParticipantGetsNoAnswerAndTheClientKeepsMeasuring() {
        try (ElixirVault v = new ElixirVault()) {
            // With no answer, the chest row shows 3, the client's own measurement.
            assertEquals("3", join(v, UUID.randomUUID()).get("Wooden Chest"));
        }
    }

    @Test
    void messagesRoundTripAndAnUnknownKindIsDroppedInStep() {
        UUID id = UUID.randomUUID(), owner = UUID.randomUUID();
        // One buffer is reused throughout; each decode consumes exactly what its encode wrote, so
        // the hand-built entries below are read from a clean position.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ElixirValuesRequest.encode(new ElixirValuesRequest(id, owner), buf);
        assertEquals(new ElixirValuesRequest(id, owner), ElixirValuesRequest.decode(buf));
        ElixirValuesPayload payload = new ElixirValuesPayload(id, owner, List.of(
                new ElixirValue(ElixirValue.Kind.CHEST, "GILDED", 7), new ElixirValue(ElixirValue.Kind.MOB, "a:b", 300)));
        ElixirValuesPayload.encode(payload, buf);
        assertEquals(payload, ElixirValuesPayload.decode(buf));

        // Two entries follow the ids. The first, of kind 99, is dropped, but its fields are still
        // read past, so the second decodes as COIN_PILE with value 4.
        buf.m_130077_(id).m_130077_(id).m_130130_(2);
        buf.m_130130_(99).m_130072_("future", 128).m_130130_(5);
        buf.m_130130_(3).m_130072_("", 128).m_130130_(4);
        assertEquals(List.of(new ElixirValue(ElixirValue.Kind.COIN_PILE, "", 4)), ElixirValuesPayload.decode(buf).values());
    }
}
