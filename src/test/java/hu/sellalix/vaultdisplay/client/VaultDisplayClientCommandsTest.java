package hu.sellalix.vaultdisplay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;

import org.junit.jupiter.api.Test;

class VaultDisplayClientCommandsTest {

    @Test
    void compassSwitchTypedThroughTheDispatcherIsSavedOff() throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        VaultDisplayClientCommands.onRegisterClientCommands(new RegisterClientCommandsEvent(dispatcher));
        List<String> replies = new ArrayList<>();

        dispatcher.execute("vaultdisplay compass false", new CommandSourceStack(r -> replies.add(r.getString())));

        assertEquals(List.of("[VaultDisplay] Compass height marker: off"), replies);
        String saved = Files.readString(Path.of("config/vaultdisplay/client.json"));
        assertTrue(saved.contains("\"compassHeightMarker\": false"), saved);
    }
}
