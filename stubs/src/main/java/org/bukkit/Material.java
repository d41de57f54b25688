// Stand-in for the Bukkit API, not the real enum: the items the plug-in checks, and one that no cooldown covers.
package org.bukkit;

public enum Material {
    GOLDEN_APPLE,
    ENCHANTED_GOLDEN_APPLE,
    ENDER_PEARL,
    BREAD
}
