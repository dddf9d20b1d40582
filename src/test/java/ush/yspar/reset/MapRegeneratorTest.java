/*
 * Runs MapRegenerator on in-memory Bukkit stubs: each test enables it, changes blocks while firing
 * the events a server would, then ticks the scheduler and checks the block types and the
 * action-bar text. A reset interval of n minutes is n × 1200 ticks, at 20 ticks a second.
 */
package ush.yspar.reset;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.junit.*;

import ush.yspar.reset.configuration.Configuration;

// main is the example.
public class MapRegeneratorTest {

    private static final File CONFIG = new File("plugins/MapRegenerator/config.json");
    private final World world = new World("world");
    private final Player player = new Player(GameMode.SURVIVAL);
    private final Server server = new Server(world, player);
    private final MapRegenerator plugin = new MapRegenerator();

    public static void main(String[] args) throws Exception {
        MapRegeneratorTest host = new MapRegeneratorTest();
        host.enable();
        System.out.println("changed: " + host.play() + ", next in " + PlaceholderExpansion.request(host.player, "%mapregenerator_time%"));
        // enable() has already ticked once, so 35,999 more ticks make 36,000, which is 30 minutes;
        // regenerate then keeps ticking until the run ends.
        host.regenerate(Configuration.getInstance().settings.timeResetMinute * 1200 - 1);
        System.out.println("action bar: " + host.player.actionBar + "\nrestored: " + host.types(2));
        host.plugin.onDisable();
    }

    /**
     * As the survival player, breaks stone at x=0 and places dirt at x=1, so the result is [AIR,
     * DIRT].
     */
    List<Material> play() throws Exception {
        change(block(0, STONE), AIR, player);
        change(block(1, AIR), DIRT, player);
        return types(2);
    }

    void enable() throws Exception {
        // init must come first, because it hands the plug-in its server and reads its name from
        // plugin.yml.
        plugin.init(server);
        plugin.onEnable();
        server.getScheduler().tick();
        Thread.sleep(100);  // the timer's first run, on the plug-in's own thread, finds nothing to do
    }

    /**
     * Fires no event, so the plug-in is not told about this change.
     */
    Block block(int x, Material type) {
        Block block = world.getBlockAt(x, 0, 0);
        block.setType(type, false);
        return block;
    }

    List<Material> types(int count) {
        return IntStream.range(0, count).mapToObj(x -> world.getBlockAt(x, 0, 0).getType()).toList();
    }

    void call(Object event) throws Exception {
        server.getPluginManager().callEvent(event);
    }

    /**
     * The break event fires while the block still has its old type, and the place event fires
     * afterwards with the state captured before the change.
     */
    void change(Block block, Material type, Player by) throws Exception {
        BlockState replaced = block.getState();
        if (type == AIR) call(new BlockBreakEvent(block, by));
        block.setType(type, true);
        if (type != AIR) call(new BlockPlaceEvent(replaced, by));
    }

    // the plug-in regenerates on its own thread: the last ticks wait for it
    void regenerate(int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) server.getScheduler().tick();
        // endsWith checks only the newest message; after 1000 tries, a second or more, the loop
        // gives up and leaves the failure to the assertions.
        for (int i = 0; i < 1000 && !String.join("", player.actionBar).endsWith("100.00%"); i++) {
            server.getScheduler().tick();
            Thread.sleep(1);
        }
    }

    /**
     * Keeps a config file written by one test from changing another test's settings.
     */
    @Before
    @After
    public void removeConfig() {
        CONFIG.delete();
    }

    @Test
    public void restoresSurvivalChangesInBatchesAndLeavesCreativeOnes() throws Exception {
        enable();
        play();
        // creativeIgnore defaults to true, so this break at x=2 is expected to remain, while the
        // changes at x=0 and x=1 are undone.
        change(block(2, STONE), AIR, new Player(GameMode.CREATIVE));
        regenerate(35999);
        assertEquals(List.of("Regenerando mapa: 50.00%", "Regenerando mapa: 100.00%"), player.actionBar);
        assertEquals(List.of(STONE, AIR, AIR), types(3));
    }

    @Test
    public void restoresFallingBlocksAndFlowingLiquidsWithTheirLevels() throws Exception {
        enable();
        Block lava = block(0, LAVA);
        lava.setBlockData(new Levelled(LAVA, 7));
        // This event is expected to record the lava at x=0 with its level of 7.
        call(new BlockFromToEvent(block(1, WATER), lava));
        call(new EntityChangeBlockEvent(new FallingBlock(), block(2, SAND)));
        // A change by an entity that is not a falling block is expected to go unrecorded, so x=3
        // keeps its dirt.
        call(new EntityChangeBlockEvent(new Entity(), block(3, AIR)));
        lava.setBlockData(new Levelled(LAVA, 1));
        block(2, AIR);
        block(3, DIRT);
        regenerate(35999);
        assertEquals(List.of(LAVA, WATER, SAND, DIRT), types(4));
        assertEquals(7, ((Levelled) lava.getBlockData()).getLevel());
    }

    @Test
    public void stopRestoresEveryBlockAtOnceAsBeforeItsFirstChange() throws Exception {
        enable();
        // Each block goes to dirt, then air, then stone; onDisable must restore the air from
        // before the first event, not the dirt in between.
        for (int x = 0; x < 20; x++) for (Material type : List.of(DIRT, AIR, STONE)) change(world.getBlockAt(x, 0, 0), type, player);
        plugin.onDisable();
        assertEquals(List.of(AIR), types(20).stream().distinct().toList());
    }

    @Test
    public void resetTimeComesFromTheConfigFile() throws Exception {
        CONFIG.getParentFile().mkdirs();
        Files.writeString(CONFIG.toPath(), "{\"settings\": {\"timeResetMinute\": 1}}");
        enable();
        change(block(0, STONE), AIR, player);
        // Together with enable()'s tick, 1200 ticks (one minute) pass here, and the block is still
        // expected to be air.
        for (int i = 1; i < 1200; i++) server.getScheduler().tick();
        assertEquals(List.of(AIR), types(1));
        regenerate(0);
        assertEquals(List.of(STONE), types(1));
    }

    @Test
    public void firstStartWritesTheDefaultsAndThePlaceholderTellsTheTimeLeft() throws Exception {
        enable();
        // Stripping whitespace makes the layout irrelevant, but it also removes the space in the
        // action-bar text.
        assertEquals("{\"settings\":{\"timeResetMinute\":30,\"creativeIgnore\":true,\"actionbar\":\"Regenerandomapa:\"}}", Files.readString(CONFIG.toPath()).replaceAll("\\s", ""));
        // Either value passes, since a second may elapse before the request.
        assertTrue(List.of("30m 0s", "29m 59s").contains(PlaceholderExpansion.request(player, "%mapregenerator_time%")));
        assertNull(PlaceholderExpansion.request(player, "%mapregenerator_other%"));
    }
}
