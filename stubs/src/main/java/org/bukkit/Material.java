// Stand-in for the Bukkit API, not the real enum: only the items that the plug-in and its tries use.
package org.bukkit;

public enum Material {
    GOLDEN_APPLE,
    ENCHANTED_GOLDEN_APPLE,
    ENDER_PEARL,
    BREAD
}
