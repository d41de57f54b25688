// Stand-in for the Bukkit API, not the real class: a player clicks with an item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent {

    private final Player player;
    private final Action action;
    private final Material material;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, Material material) {
        this.player = player;
        this.action = action;
        this.material = material;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    /**
     * The type of the item in hand.
     */
    public Material getMaterial() {
        return material;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
