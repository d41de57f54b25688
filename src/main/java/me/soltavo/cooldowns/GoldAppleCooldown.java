/*
 * Holds the plain golden apple cooldown for each player as seconds left, keyed by UUID. The
 * consume listener checks it before letting a golden apple be eaten and stores the configured
 * cooldown when one is. The repeating task set up in the constructor decrements each entry every
 * second. It deletes an entry whose value is 1 or less and messages the player, if online, that
 * the apple is ready again.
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

public class GoldAppleCooldown {

    /**
     * Each entry exists only while that player's golden apple is on cooldown.
     */
    private final Map<UUID, Integer> playerCooldownMap = new HashMap<>();

    public GoldAppleCooldown(Main plugin) {
        final String goldAppleReady = Main.plugin.getConfig().getString("goldapple-ready");
        // Starts at once and repeats every 20 ticks, so the first decrement after an entry is
        // added can come anywhere within the next second.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Removal goes through the iterator; removing straight from the map inside this
                // loop would break the iteration.
                Iterator<UUID> iterator = playerCooldownMap.keySet().iterator();
                while (iterator.hasNext()) {
                    UUID uuid = iterator.next();
                    // An entry added with 2 lasts two ticks; at 1 or less it goes and the ready
                    // message is sent.
                    if (playerCooldownMap.get(uuid) <= 1) {
                        iterator.remove();
                        if (Bukkit.getPlayer(uuid) != null) {
                            Bukkit.getPlayer(uuid).sendMessage(ChatColor.translateAlternateColorCodes('&', goldAppleReady));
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
     * A player without an entry gets 0.
     */
    public Integer getTimeRemaining(Player p) {
        if (!isPlayerInCooldown(p)) {
            return 0;
        }
        return playerCooldownMap.get(p.getUniqueId());
    }

    /**
     * Called after a successful consume with the configured cooldown.
     */
    public void addPlayerToMap(Player p, Integer time) {
        playerCooldownMap.put(p.getUniqueId(), time);
    }

    public boolean isPlayerInCooldown(Player p) {
        return playerCooldownMap.containsKey(p.getUniqueId());
    }
}
