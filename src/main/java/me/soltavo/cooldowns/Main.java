/*
 * Plugin entry point. When enabled, it writes the default config if none exists and registers the
 * consume and interact listeners. It then builds the three cooldown trackers, each starting its
 * own once-a-second timer. The listeners reach the trackers through the getters here.
 */
package me.soltavo.cooldowns;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Set in onEnable; the listeners and trackers read config through it, so it must be set before
     * they are built.
     */
    public static Main plugin;

    EnchantedAppleCooldown enchantedAppleCooldown;
    GoldAppleCooldown goldAppleCooldown;
    EnderpearlCooldown enderpearlCooldown;

    @Override
    public void onEnable() {
        plugin = this;
        // Must precede the trackers, whose constructors read their ready messages from the config.
        saveDefaultConfig();

        PluginManager pluginManager = Bukkit.getServer().getPluginManager();
        pluginManager.registerEvents(new ConsumeCooldowns(this), this);
        pluginManager.registerEvents(new InteractCooldowns(this), this);

        // Built after listener registration; handlers fetch trackers through the getters only when
        // events fire.
        enchantedAppleCooldown = new EnchantedAppleCooldown(this);
        goldAppleCooldown = new GoldAppleCooldown(this);
        enderpearlCooldown = new EnderpearlCooldown(this);
    }

    @Override
    public void onDisable() {
    }

    public EnchantedAppleCooldown getGodAppleCooldown() {
        return enchantedAppleCooldown;
    }
    public GoldAppleCooldown getGoldAppleCooldown() {
        return goldAppleCooldown;
    }
    public EnderpearlCooldown getEnderpearlCooldown() {
        return enderpearlCooldown;
    }
}
