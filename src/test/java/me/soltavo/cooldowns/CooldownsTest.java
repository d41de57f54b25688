package me.soltavo.cooldowns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test enables the plug-in from the build's classes through plugin.yml on a fresh stand-in
 * server, then acts through events and the tick clock.
 */
class CooldownsTest {

    /**
     * On this version the two apples are different materials;
     * oldServerTellsApplesApartByDurability uses a 1.8.8 string instead.
     */
    private static final String MODERN = "git-Paper-1 (MC: 1.20.4)";

    /**
     * JUnit gives each test an empty folder, so a config written by one test never reaches
     * another.
     */
    @TempDir
    File plugins;
    private Server server;
    /**
     * JUnit makes a new instance for each test by default, so each test starts with a player that
     * has no messages or permissions.
     */
    private final Player player = new Player("Alex");

    /**
     * setServer must come before enabling, because scheduled tasks and player look-ups go through
     * the static Bukkit server.
     */
    private void enable(String version) throws Exception {
        server = new Server(version, plugins);
        Bukkit.setServer(server);
        server.addPlayer(player);
        PluginManager manager = server.getPluginManager();
        // Loading from target/classes means the build's own plugin.yml and config.yml are used,
        // not a packaged jar.
        manager.enablePlugin(manager.loadPlugin(new File("target/classes")));
    }

    private void writeConfig(List<String> lines) throws Exception {
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), lines);
    }

    private File config() {
        return new File(plugins, "Cooldowns/config.yml");
    }

    private boolean eat(Player who, Material type, int durability) {
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(who, new ItemStack(type, durability));
        server.getPluginManager().callEvent(event);
        // True means no handler cancelled the event, i.e. the action was allowed.
        return !event.isCancelled();
    }

    private boolean click(Player who, Action action, Material inHand) {
        PlayerInteractEvent event = new PlayerInteractEvent(who, action, inHand);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private void runSeconds(int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
        }
    }

    private String lastMessage() {
        // Throws when no message was sent, so tests call it only after a refusal or once a
        // cooldown has run out.
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @Test
    void enableWritesDefaultConfigOrKeepsAnExistingOne() throws Exception {
        enable(MODERN);
        // The copy must match the build's config.yml line for line.
        assertEquals(Files.readAllLines(new File("target/classes/config.yml").toPath()), Files.readAllLines(config().toPath()));

        List<String> lines = Arrays.asList("goldapple:", "  enable: true", "  cooldown: 3", "  message: 'wait '");
        writeConfig(lines);
        // A second enable on a new server reuses the same folder, so the hand-written file must be
        // kept and its 3 second cooldown used.
        enable(MODERN);
        assertEquals(lines, Files.readAllLines(config().toPath()));
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
        runSeconds(1);
        assertFalse(eat(player, Material.GOLDEN_APPLE, 0));
        // Cooldown 3, one second (20 ticks) has passed, so 2 seconds remain and are added after
        // the configured text.
        assertEquals("wait 2 seconds", lastMessage());
    }

    @Test
    void goldenAppleCooldownRefusesThenEnds() throws Exception {
        enable(MODERN);
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
        assertFalse(eat(player, Material.GOLDEN_APPLE, 0));
        runSeconds(2);
        assertFalse(eat(player, Material.GOLDEN_APPLE, 0));
        // The default cooldown is 10 seconds here: after 2 seconds, 8 are left.
        assertEquals("\u00A7cYou can eat another golden apple in \u00A7e8 seconds", lastMessage());
        runSeconds(8);
        // The ready message arrives through the tick clock, not through another event.
        assertEquals("\u00A7aYou can eat a golden apple again.", lastMessage());
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
    }

    @Test
    void enchantedAppleHasItsOwnCooldown() throws Exception {
        enable(MODERN);
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
        // Allowed even though a golden apple was just eaten, because each apple has its own
        // cooldown.
        assertTrue(eat(player, Material.ENCHANTED_GOLDEN_APPLE, 0));
        runSeconds(2);
        assertFalse(eat(player, Material.ENCHANTED_GOLDEN_APPLE, 0));
        // The enchanted apple's cooldown is 30 seconds: after 2 seconds, 28 are left.
        assertEquals("\u00A7cYou can eat another enchanted golden apple in \u00A7e28 seconds", lastMessage());
        runSeconds(28);
        assertEquals("\u00A7aYou can eat an enchanted golden apple again.", lastMessage());
        assertTrue(eat(player, Material.ENCHANTED_GOLDEN_APPLE, 0));
    }

    @Test
    void oldServerTellsApplesApartByDurability() throws Exception {
        // On 1.8.8 both apples are GOLDEN_APPLE; durability 1 counts as enchanted and 0 as plain,
        // so the plain apple below is still allowed.
        enable("git-Spigot-1 (MC: 1.8.8)");
        assertTrue(eat(player, Material.GOLDEN_APPLE, 1));
        runSeconds(2);
        assertFalse(eat(player, Material.GOLDEN_APPLE, 1));
        assertEquals("\u00A7cYou can eat another enchanted golden apple in \u00A7e28 seconds", lastMessage());
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
    }

    @Test
    void enderPearlCooldownStartsOnRightClicksOnly() throws Exception {
        enable(MODERN);
        assertTrue(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
        // The pearl's cooldown is 15 seconds, so after one more second 14 are left.
        assertFalse(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
        runSeconds(1);
        assertFalse(click(player, Action.RIGHT_CLICK_BLOCK, Material.ENDER_PEARL));
        assertEquals("\u00A7cYou can throw another ender pearl in \u00A7e14 seconds", lastMessage());
        // Left clicks are never refused and start no cooldown.
        assertTrue(click(player, Action.LEFT_CLICK_AIR, Material.ENDER_PEARL));

        Player other = new Player("Steve");
        // Steve has a separate cooldown; his left click starts none, so his right click a second
        // later is allowed.
        assertTrue(click(other, Action.LEFT_CLICK_BLOCK, Material.ENDER_PEARL));
        runSeconds(1);
        assertTrue(click(other, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
    }

    @Test
    void bypassPermissionSkipsEveryCooldown() throws Exception {
        // With this one permission, all three items pass twice in a row and nothing is ever sent,
        // even after 30 more seconds.
        player.addPermission("lc.cooldown.bypass");
        enable(MODERN);
        for (int i = 0; i < 2; i++) {
            assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
            assertTrue(eat(player, Material.ENCHANTED_GOLDEN_APPLE, 0));
            assertTrue(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
            runSeconds(2);
        }
        runSeconds(30);
        assertEquals(Collections.emptyList(), player.getMessages());
    }

    @Test
    void disabledItemHasNoCooldown() throws Exception {
        // Both entries are disabled, so the cooldown of 10 seconds has no effect and no message is
        // sent.
        writeConfig(Arrays.asList("goldapple:", "  enable: false", "  cooldown: 10", "enderpearl:", "  enable: false", "  cooldown: 10"));
        enable(MODERN);
        for (int i = 0; i < 2; i++) {
            assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
            assertTrue(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
            runSeconds(2);
        }
        assertEquals(Collections.emptyList(), player.getMessages());
    }

    @Test
    void zeroCooldownEndsOnTheNextTick() throws Exception {
        // A cooldown of 0 lets the item be used again after the two seconds run below.
        writeConfig(Arrays.asList("goldapple:", "  enable: true", "  cooldown: 0", "goldapple-ready: ready",
                "enderpearl:", "  enable: true", "  cooldown: 0", "enderpearl-ready: ready"));
        enable(MODERN);
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
        assertTrue(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
        runSeconds(2);
        assertTrue(eat(player, Material.GOLDEN_APPLE, 0));
        assertTrue(click(player, Action.RIGHT_CLICK_AIR, Material.ENDER_PEARL));
    }

    @Test
    void offlinePlayerGetsNoReadyMessageButTheCountdownEnds() throws Exception {
        enable(MODERN);
        // Steve is never added to the server, so Bukkit.getPlayer cannot find him; he gets no
        // message, yet after 10 seconds he may eat again.
        Player offline = new Player("Steve");
        assertTrue(eat(offline, Material.GOLDEN_APPLE, 0));
        runSeconds(10);
        assertEquals(Collections.emptyList(), offline.getMessages());
        assertTrue(eat(offline, Material.GOLDEN_APPLE, 0));
    }
}
