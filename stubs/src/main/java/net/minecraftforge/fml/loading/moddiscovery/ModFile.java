// Stand-in for Forge's ModFile: a mod's jar, here the class path entries under one package root.
package net.minecraftforge.fml.loading.moddiscovery;

import java.net.URL;
import java.nio.file.Path;

public class ModFile {
    /** Resource prefix that belongs to this mod (e.g. "iskallia/" for the_vault's stand-ins). */
    private final String root;

    public ModFile(String root) {
        this.root = root;
    }

    /** The resource's file when it is on the class path under this mod's root; else a path that does not exist. */
    public Path findResource(String path) {
        Path missing = Path.of("/nonexistent-mod-file", path);
        if (!path.startsWith(root)) {
            return missing;
        }
        try {
            URL url = ModFile.class.getClassLoader().getResource(path);
            return url != null && "file".equals(url.getProtocol()) ? Path.of(url.toURI()) : missing;
        } catch (Exception e) {
            return missing;
        }
    }
}
