// Stand-in for the Bukkit API, not the real class: a plug-in's data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private FileConfiguration config;

    /**
     * Gives the plug-in its data folder; called by the loader.
     */
    public final void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * The data folder's config.yml, parsed on first use.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    /**
     * Copies the plug-in's own config.yml into the data folder unless one is there.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
