package hu.sellalix.vaultdisplay.config;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Resolves VaultDisplay's config files. All {@code *-hud.json} files and
 * {@code client.json} live in a dedicated {@code config/vaultdisplay/}
 * subfolder.
 */
public final class ConfigPaths {

    private ConfigPaths() {}

    /** The {@code config/vaultdisplay} directory. */
    public static Path directory() {
        // A relative path, so it resolves against the process working directory rather than a
        // fixed location.
        return Paths.get("config").resolve("vaultdisplay");
    }

    /** Convenience: {@code directory().resolve(fileName)}. */
    public static Path file(String fileName) {
        return directory().resolve(fileName);
    }
}
