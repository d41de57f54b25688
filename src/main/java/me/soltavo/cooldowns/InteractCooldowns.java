/*
 * Blocks ender pearl throws for players without the bypass permission while their pearl cooldown
 * is active, and starts the cooldown on a throw that is let through. Only right-clicks in the air
 * or on a block while holding a pearl count. Settings are read from the config on each interact,
 * and the remaining time is kept by the plugin's ender pearl tracker, which counts down on its own
 * timer.
 */
package me.soltavo.cooldowns;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractCooldowns implements Listener {

    private final Main plugin;

    public InteractCooldowns(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Fetched on every interact event, even ones that turn out not to be pearl throws.
        final int epearlCD = Main.plugin.getConfig().getInt("enderpearl.cooldown");
        final boolean epearlEnable = Main.plugin.getConfig().getBoolean("enderpearl.enable");
        final String enderpearlMessage = Main.plugin.getConfig().getString("enderpearl.message");
        final Player p = event.getPlayer();

        // Players with this permission skip every check and never get an entry in the tracker.
        if (!(p.hasPermission("lc.cooldown.bypass"))) {
            //if it is a ender pearl being used
            if (epearlEnable && event.getMaterial() == Material.ENDER_PEARL && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                // The throw is blocked while the remaining time is at or below the configured
                // cooldown. Otherwise the cooldown restarts at the configured value.
                if (plugin.getEnderpearlCooldown().isPlayerInCooldown(p) && plugin.getEnderpearlCooldown().getTimeRemaining(p) <= epearlCD) {
                    // Same message form as the apples: translated config text, then the seconds
                    // left, then " seconds".
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', enderpearlMessage) + plugin.getEnderpearlCooldown().getTimeRemaining(p) + " seconds");
                    event.setCancelled(true);
                } else {
                    // Stores the configured cooldown; with 5 configured, the tracker steps it down
                    // to 4, 3, 2, 1 and removes it on the fifth tick.
                    plugin.getEnderpearlCooldown().addPlayerToMap(p, epearlCD);
                }
            }
        }
    }
}
