/*
 * Tests the five settings files under config/vaultdisplay. Hand edits must take effect on
 * /vaultdisplay reload, out-of-range values are clamped, malformed files fall back, and a first
 * start writes every file for a later start to read. The reload test saves each file's text and
 * writes it back in finally, then reloads, so the shared config ends as it began. The start test
 * runs the program in a separate JVM inside a new directory.
 */
package hu.sellalix.vaultdisplay.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.Host;

class SettingsFilesTest {
    /**
     * Every settings file name; each must exist after a first start, and each is saved and
     * restored around the reload test.
     */
    private static final List<String> FILES = List.of("client.json", "elixir-hud.json", "greed-hud.json",
            "ore-hud.json", "god-altar-hud.json");

    @Test
    void reloadPutsHandEditsInForceClampsAndFallsBackOnMalformedFiles() throws Exception {
        Host.boot();
        Map<Path, String> saved = new LinkedHashMap<>();
        for (String f : FILES) {
            saved.put(ConfigPaths.file(f), Files.readString(ConfigPaths.file(f)));
        }
        try {
            Files.writeString(ConfigPaths.file("client.json"), "{\"compassHeightMarker\": false}");
            Files.writeString(ConfigPaths.file("elixir-hud.json"),
                    "{\"mode\": \"BEST\", \"sourceRange\": 100, \"scale\": 3.0}");
            Files.writeString(ConfigPaths.file("greed-hud.json"), "{\"coinEnabled\": true}");
            Files.writeString(ConfigPaths.file("ore-hud.json"), "{\"enabled\": true}");
            Files.writeString(ConfigPaths.file("god-altar-hud.json"), "{\"enabled\": false}");
            // Reload answers with a single line.
            assertEquals(List.of("[VaultDisplay] Reloaded config/vaultdisplay/."), Host.command("/vaultdisplay reload"));
            List<String> status = Host.command("/vaultdisplay status");
            assertTrue(status.contains("[VaultDisplay] Compass height marker: off"), status::toString);
            // The Elixir HUD line comes last in the status output and shows the mode read from the
            // file.
            assertTrue(status.get(status.size() - 1).startsWith("[VaultDisplay] Elixir HUD: BEST"), status::toString);
            // A sourceRange of 100 is lowered to 64, and a scale of 3.0 is lowered to 1.5.
            assertEquals(64, ElixirHudSettings.get().sourceRange);
            assertEquals(1.5f, ElixirHudSettings.get().scale);
            assertTrue(GreedHudSettings.get().coinEnabled);
            assertTrue(OreHudSettings.get().enabled);
            assertFalse(GodAltarHudSettings.get().enabled);

            // After these truncated files are reloaded, the compass marker is on again and the ore
            // HUD off, although the last valid files set the opposite. A malformed file therefore
            // does not keep the values loaded before it.
            Files.writeString(ConfigPaths.file("client.json"), "{\"compassHeightMarker\": ");
            Files.writeString(ConfigPaths.file("ore-hud.json"), "{\"enabled\": ");
            Host.command("/vaultdisplay reload");
            assertTrue(VaultDisplayConfig.get().compassHeightMarker);
            assertFalse(OreHudSettings.get().enabled);
        } finally {
            for (Map.Entry<Path, String> e : saved.entrySet()) {
                Files.writeString(e.getKey(), e.getValue());
            }
            Host.command("/vaultdisplay reload");
        }
    }

    @Test
    void firstStartWritesDefaultsAndALaterStartReadsThem() throws Exception {
        // The directory is made under the working directory, and the child process runs in it, so
        // its config/vaultdisplay folder starts out missing.
        Path dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "start");
        // The first start shows the marker on, then the compass command turns it off. The second
        // start reports off, so the change reached disk.
        List<String> first = start(dir, "/vaultdisplay status\n/vaultdisplay compass false\n");
        for (String f : FILES) {
            assertTrue(Files.exists(dir.resolve("config/vaultdisplay").resolve(f)), f);
        }
        assertTrue(first.contains("[VaultDisplay] Compass height marker: on"), first::toString);
        assertTrue(first.contains("[VaultDisplay] Compass height marker: off"), first::toString);
        List<String> second = start(dir, "/vaultdisplay status\n");
        assertTrue(second.contains("[VaultDisplay] Compass height marker: off"), second::toString);
    }

    /** Runs the start program in its own JVM, under the same agent, typing the given lines. */
    private static List<String> start(Path dir, String input) throws Exception {
        // Uses the running JVM's java binary and class path and copies every -javaagent option, so
        // the child loads the same classes the same way.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(a -> a.startsWith("-javaagent:")).forEach(cmd::add);
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Main"));
        // Error output is merged into standard output, so a single read drains both.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing the input ends the typed lines. The output is then read until the process closes
        // it, keeping only lines with the [VaultDisplay] prefix, and exit code 0 is required.
        p.getOutputStream().close();
        List<String> out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines()
                .filter(l -> l.startsWith("[VaultDisplay] ")).toList();
        assertEquals(0, p.waitFor());
        return out;
    }
}
