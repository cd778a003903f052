// Stand-in for Fabric Loader's FabricLoader: where the game keeps its config folder. The folder is
// "config" under the run folder named by the system property standin.runDir (default "run").
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("standin.runDir", "run")).resolve("config");
    }
}
