/*
 * Decides whether a player without the bypass permission may eat an enchanted or plain golden
 * apple. If that player is on the matching cooldown, the consume is cancelled with a message;
 * otherwise the cooldown starts. Settings come from the plugin config on every event. Remaining
 * times live in the two trackers held by the plugin, which count themselves down once a second.
 * The server's version text picks how an apple is recognised: by data value on the older releases
 * listed, by material name otherwise.
 */
package me.soltavo.cooldowns;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class ConsumeCooldowns implements Listener {

    /**
     * Used here only to reach the apple trackers; config reads go through the static Main.plugin
     * instead.
     */
    private final Main plugin;

    public ConsumeCooldowns(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent event) {
        // Read on each consume, so whatever config is loaded at event time applies; in Bukkit a
        // missing cooldown key gives 0 and a missing enable key gives false, which turns that
        // apple's check off.
        final int enchantedAppleCD = Main.plugin.getConfig().getInt("enchantedapple.cooldown");
        final boolean enchantedAppleEnable = Main.plugin.getConfig().getBoolean("enchantedapple.enable");
        final String enchantedAppleMessage = Main.plugin.getConfig().getString("enchantedapple.message");

        final int appleCD = Main.plugin.getConfig().getInt("goldapple.cooldown");
        final boolean appleEnable = Main.plugin.getConfig().getBoolean("goldapple.enable");
        final String goldAppleMessage = Main.plugin.getConfig().getString("goldapple.message");

        final Player p = event.getPlayer();
        if (!(p.hasPermission("lc.cooldown.bypass"))) {
            // Plain substring test on the server version text; any one listed release sends
            // control to the data-value branch.
            boolean oldVersion = (Bukkit.getVersion().contains("1.12") || Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.10")
                    || Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.8") || Bukkit.getVersion().contains("1.7"));

            if (oldVersion) { // old version logic
                // In this branch both apples are the GOLDEN_APPLE material and differ only by data
                // value: 1 is checked against the enchanted cooldown, 0 against the plain one.
                if (enchantedAppleEnable && event.getItem().getType() == Material.GOLDEN_APPLE && event.getItem().getDurability() == 1) {
                    // The consume is refused while the stored time is at or below the configured
                    // cooldown. A stored value above it is treated as free, and the
                    // cooldown restarts. For example, with a cooldown of 10, eating stores 10, and
                    // the next timer tick lowers it to 9.
                    if (plugin.getGodAppleCooldown().isPlayerInCooldown(p) && plugin.getGodAppleCooldown().getTimeRemaining(p) <= enchantedAppleCD) {
                        // The remaining seconds are appended after the colour-translated config
                        // text, so a message of "&cWait " with 4 seconds left shows "Wait 4
                        // seconds" in the colour code's colour.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', enchantedAppleMessage) + plugin.getGodAppleCooldown().getTimeRemaining(p) + " seconds");
                        event.setCancelled(true);
                    } else {
                        // Puts the configured value whether or not an entry exists, so an entry
                        // above the cooldown is reset to the full cooldown.
                        plugin.getGodAppleCooldown().addPlayerToMap(p, enchantedAppleCD);
                    }
                } else if (appleEnable && event.getItem().getType() == Material.GOLDEN_APPLE && event.getItem().getDurability() == 0) {
                    if (plugin.getGoldAppleCooldown().isPlayerInCooldown(p) && plugin.getGoldAppleCooldown().getTimeRemaining(p) <= appleCD) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', goldAppleMessage) + plugin.getGoldAppleCooldown().getTimeRemaining(p) + " seconds");
                        event.setCancelled(true);
                    } else {
                        plugin.getGoldAppleCooldown().addPlayerToMap(p, appleCD);
                    }
                }
            } else { // 1.13, 1.14, 1.15, etc... logic
                // The enchanted test runs first, so a plain golden apple is only examined by the
                // else-if below.
                if (enchantedAppleEnable && event.getItem().getType().name().equalsIgnoreCase("ENCHANTED_GOLDEN_APPLE")) {
                    if (plugin.getGodAppleCooldown().isPlayerInCooldown(p) && plugin.getGodAppleCooldown().getTimeRemaining(p) <= enchantedAppleCD) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', enchantedAppleMessage) + plugin.getGodAppleCooldown().getTimeRemaining(p) + " seconds");
                        event.setCancelled(true);
                    } else {
                        plugin.getGodAppleCooldown().addPlayerToMap(p, enchantedAppleCD);
                    }
                } else if (appleEnable && event.getItem().getType().name().equalsIgnoreCase("GOLDEN_APPLE")) {
                    if (plugin.getGoldAppleCooldown().isPlayerInCooldown(p) && plugin.getGoldAppleCooldown().getTimeRemaining(p) <= appleCD) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', goldAppleMessage) + plugin.getGoldAppleCooldown().getTimeRemaining(p) + " seconds");
                        event.setCancelled(true);
                    } else {
                        // Starts the plain apple cooldown; the enchanted apple cooldown is kept in
                        // a separate map and is unaffected.
                        plugin.getGoldAppleCooldown().addPlayerToMap(p, appleCD);
                    }
                }
            }
        }
    }
}
