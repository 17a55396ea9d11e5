// Stand-in for Fabric Loader's API: the game folder's config directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the game folder (the working directory), created if missing. */
    public Path getConfigDir() {
        Path.of("config").toFile().mkdirs();
        return Path.of("config");
    }
}
