// Stand-in for the Fabric loader: the config folder is <game dir>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Depends on a constructed Minecraft; Fabric's loader knows the config folder before the
        // client exists.
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config");
    }
}
