package me.soltavo.cooldowns;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Per-player enchanted apple countdown, ticked once a second on the server thread.
 */
public class EnchantedAppleCooldown {

    // Maps each player's UUID to their remaining cooldown in seconds.
    private final Map<UUID, Integer> playerCooldownMap = new HashMap<>();

    public EnchantedAppleCooldown(Main plugin) {
        final String enchantedAppleReady = Main.plugin.getConfig().getString("enchantedapple-ready");
        // This runnable checks the playerCooldownMap every second and will remove people from the cooldownMap when their time is over.
        new BukkitRunnable() {
            @Override
            public void run() {
                Iterator<UUID> iterator = playerCooldownMap.keySet().iterator();
                while (iterator.hasNext()) {
                    UUID uuid = iterator.next();
                    // An entry stored as 3 is seen as 2, then 1, and is removed on the third tick.
                    // An entry that starts below 1 is removed on the first tick.
                    if (playerCooldownMap.get(uuid) <= 1) {
                        // The iterator's remove avoids a ConcurrentModificationException. Changing
                        // the value with put leaves the key set as it is.
                        iterator.remove();
                        // Offline players still count down, but they get no message.
                        if (Bukkit.getPlayer(uuid) != null) {
                            Bukkit.getPlayer(uuid).sendMessage(ChatColor.translateAlternateColorCodes('&', enchantedAppleReady));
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
     * Returns 0 for players with no entry.
     */
    public Integer getTimeRemaining(Player p) {
        if (!isPlayerInCooldown(p)) {
            return 0;
        }
        return playerCooldownMap.get(p.getUniqueId());
    }

    public void addPlayerToMap(Player p, Integer time) {
        playerCooldownMap.put(p.getUniqueId(), time);
    }

    public boolean isPlayerInCooldown(Player p) {
        return playerCooldownMap.containsKey(p.getUniqueId());
    }
}
