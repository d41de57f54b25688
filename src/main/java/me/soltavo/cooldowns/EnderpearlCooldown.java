/*
 * Keeps each player's remaining ender pearl cooldown in seconds, keyed by UUID. The interact
 * listener reads it through isPlayerInCooldown and getTimeRemaining to decide whether to block a
 * throw, and calls addPlayerToMap to start one. A timer started in the constructor lowers every
 * entry by one each second. It drops an entry at 1 or below and sends the configured ready text to
 * that player if online.
 */
package me.soltavo.cooldowns;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EnderpearlCooldown {

    /**
     * Only a present entry counts as a cooldown; its value is the seconds left.
     */
    private final Map<UUID, Integer> playerCooldownMap = new HashMap<>();

    public EnderpearlCooldown(Main plugin) {
        // Read once, when the tracker is built, and reused for every ready message.
        final String enderpearlReady = Main.plugin.getConfig().getString("enderpearl-ready");
        // No delay and a 20-tick period, about one second; as a synchronous Bukkit task it runs on
        // the main server thread alongside the event handlers.
        new BukkitRunnable() {
            @Override
            public void run() {
                Iterator<UUID> iterator = playerCooldownMap.keySet().iterator();
                while (iterator.hasNext()) {
                    UUID uuid = iterator.next();
                    // At 1 or less, this tick ends the cooldown. The entry is removed through
                    // the iterator and the player, if online, is told.
                    if (playerCooldownMap.get(uuid) <= 1) {
                        iterator.remove();
                        if (Bukkit.getPlayer(uuid) != null) {
                            Bukkit.getPlayer(uuid).sendMessage(ChatColor.translateAlternateColorCodes('&', enderpearlReady));
                        }
                    } else {
                        playerCooldownMap.put(uuid, playerCooldownMap.get(uuid) - 1);
                    }
                }
            }
        }
                .runTaskTimer(plugin, 0, 20);
    }

    /**
     * Returns 0 instead of null for a player with no entry.
     */
    public Integer getTimeRemaining(Player p) {
        if (!isPlayerInCooldown(p)) {
            return 0;
        }
        return playerCooldownMap.get(p.getUniqueId());
    }

    /**
     * Replaces any existing entry, restarting the count.
     */
    public void addPlayerToMap(Player p, Integer time) {
        playerCooldownMap.put(p.getUniqueId(), time);
    }

    public boolean isPlayerInCooldown(Player p) {
        return playerCooldownMap.containsKey(p.getUniqueId());
    }
}
