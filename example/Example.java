// Try-out, not part of the plug-in: does a server's part with the Bukkit stand-in from stubs/. It
// loads the built jar through plugin.yml, lets one player act, runs the clock and prints what the
// player is told.
import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Example {

    /**
     * The loader puts the data folder under the plugins folder, in a subfolder named by
     * plugin.yml, so this path holds only while that name is Cooldowns.
     */
    private static final File CONFIG = new File("target/example-plugins/Cooldowns/config.yml");

    private static Server server;
    private static Player player;
    /**
     * Counts ticks run by runClock; printing divides by 20, so 40 ticks shows as 2.00s.
     */
    private static int ticks;
    /**
     * Index of the first message not yet printed.
     */
    private static int messagesSeen;

    public static void main(String[] args) throws Exception {
        // Deleting first makes the plug-in copy its default again, so the line below reports
        // "written" for this run's file.
        CONFIG.delete();
        server = new Server("git-Paper-1 (MC: 1.20.4)", new File("target/example-plugins"));
        // Must precede enabling, since scheduled tasks and player look-ups go through the static
        // server.
        Bukkit.setServer(server);
        PluginManager plugins = server.getPluginManager();
        plugins.enablePlugin(plugins.loadPlugin(new File("target/cooldowns-1.0.jar")));
        System.out.println("Plug-in enabled; " + CONFIG + (CONFIG.exists() ? " written" : " missing"));
        player = new Player("Alex");
        // Only players added here are found by Bukkit.getPlayer, so only they can be told when a
        // cooldown ends.
        server.addPlayer(player);

        eat(Material.GOLDEN_APPLE);
        runClock(2);
        eat(Material.GOLDEN_APPLE);
        throwPearl();
        runClock(1);
        throwPearl();
        eat(Material.ENCHANTED_GOLDEN_APPLE);
        runClock(30);
        eat(Material.GOLDEN_APPLE);
    }

    private static void eat(Material item) {
        // Durability 0: on this version the material alone tells the two apples apart.
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, new ItemStack(item, 0));
        server.getPluginManager().callEvent(event);
        report("eats " + item, event.isCancelled());
    }

    private static void throwPearl() {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL);
        server.getPluginManager().callEvent(event);
        report("throws ENDER_PEARL", event.isCancelled());
    }

    private static void report(String action, boolean cancelled) {
        System.out.printf("%5.2fs %s %s: %s%n", ticks / 20.0, player.getName(), action, cancelled ? "cancelled" : "allowed");
        printNewMessages();
    }

    /**
     * Advances the server's clock tick by tick, printing messages as they arrive.
     */
    private static void runClock(int seconds) {
        // 20 ticks a second, so runClock(2) runs 40 ticks; printing after each tick shows a
        // message at the time it arrived.
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
            ticks++;
            printNewMessages();
        }
    }

    private static void printNewMessages() {
        // The post-increment moves past each printed message, so none is printed twice.
        while (messagesSeen < player.getMessages().size()) {
            System.out.printf("%5.2fs   %s is told: %s%n", ticks / 20.0, player.getName(), player.getMessages().get(messagesSeen++));
        }
    }
}
