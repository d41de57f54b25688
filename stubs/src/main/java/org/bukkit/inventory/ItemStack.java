// Stand-in for the Bukkit API, not the real class: an item type and its durability.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private final short durability;

    public ItemStack(Material type, int durability) {
        this.type = type;
        this.durability = (short) durability;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }
}
