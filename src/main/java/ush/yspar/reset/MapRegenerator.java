/*
 * Restores blocks changed by players, falling blocks and flowing liquids to the state they had
 * before the change. Event handlers record each block's earlier state in a concurrent set keyed by
 * world and coordinates. A repeating timer fires once per configured interval and passes work to a
 * worker thread. That thread snapshots the set and schedules a per-tick task that restores about
 * one twentieth of the blocks each tick and shows progress on every online player's action bar. On
 * disable, pending blocks are restored at once, and configuration must load before the interval is
 * computed.
 */
package ush.yspar.reset;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Levelled;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ush.yspar.reset.configuration.Configuration;
import ush.yspar.reset.helper.DataHelper;
import ush.yspar.reset.helper.MessageHelper;
import ush.yspar.reset.placeholders.MapRegeneratorPlaceholderExpansion;

public class MapRegenerator extends JavaPlugin implements Listener {

    /**
     * Concurrent because worker threads read it while server events keep adding to it. Since
     * equality is by location only, add keeps the first state recorded for a spot: placing a block
     * and then breaking it keeps the earlier air state.
     */
    private final Set<TrackedBlockState> blockChanges = ConcurrentHashMap.newKeySet();
    private int regenerationInterval;  // minutos convertidos a ticks
    private long nextRegenerationTime;
    private Server server;
    private final ThreadPoolExecutor executor;

    public MapRegenerator() {
        // Each task submitted here only copies the set and schedules a server task, so the pool
        // stays lightly used.
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);  // Puedes ajustar el número de hilos
    }


    @Override
    public void onEnable() {
        this.server = getServer();
        this.server.getPluginManager().registerEvents(this, this);
        registerConfig();
        // Converts minutes to ticks at 20 ticks per second, so 5 minutes gives 6000 ticks.
        regenerationInterval = Configuration.getInstance().settings.timeResetMinute * 20 * 60;
        startRegenerationTask();
        new MapRegeneratorPlaceholderExpansion(this).register();

    }

    @Override
    public void onDisable() {
        // Restores all pending blocks directly rather than through the per-tick task, which would
        // no longer run once the plugin is disabled.
        regenerateImmediately();
        executor.shutdown();
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Skips only when creativeIgnore is on and the player is in creative mode. The replaced
        // state is what stood at that spot before the placement.
        if (!Configuration.getInstance().settings.creativeIgnore || !event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) blockChanges.add(new TrackedBlockState(event.getBlockReplacedState()));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!Configuration.getInstance().settings.creativeIgnore || !event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) blockChanges.add(new TrackedBlockState(event.getBlock().getState()));
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        if (event.getEntity() instanceof FallingBlock) {
            // The state is read before the falling block changes it, so the earlier block is what
            // gets restored.
            blockChanges.add(new TrackedBlockState(event.getBlock().getState()));
        }
    }

    @EventHandler
    public void onBlockFromTo(BlockFromToEvent event) {

        // Records both the source and the destination, so spreading water or lava is removed again
        // on reset.
        if (event.getBlock().isLiquid()) {
            blockChanges.add(new TrackedBlockState(event.getBlock().getState()));
            blockChanges.add(new TrackedBlockState(event.getToBlock().getState()));
        }
    }

    private void startRegenerationTask() {
        // The delay is zero, so the first run happens as soon as the plugin is enabled, and later
        // runs follow every interval ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Ticks times 50 gives milliseconds, so 6000 ticks is 300000 ms from now.
                nextRegenerationTime = System.currentTimeMillis() + regenerationInterval * 50; // Tiempo en milisegundos
                regenerateBlocksAsync();
            }
        }.runTaskTimer(this, 0, regenerationInterval);
    }

    private void regenerateBlocksAsync() {
        executor.execute(() -> {
            if (blockChanges.isEmpty()) {
                return;  // No changes to regenerate
            }

            // Copies the set into a list so the index-based loop below works on a fixed order and
            // size.
            List<TrackedBlockState> blocksToRegenerate = blockChanges.stream().collect(Collectors.toList());

            int totalBlocks = blocksToRegenerate.size();
            // Spreads the work over about 20 ticks: 1000 blocks gives 50 per tick, while 7 blocks
            // gives 1 per tick over 7 ticks.
            int blocksPerTick = Math.max(1, totalBlocks / 20);  // Asegura al menos 1 bloque por tick

            new BukkitRunnable() {
                int blocksRegenerated = 0;

                @Override
                public void run() {
                    // Cancelling happens on the tick after the last batch, and only then is the
                    // set cleared.
                    if (blocksRegenerated >= totalBlocks) {  // Verificar si todos los bloques han sido regenerados
                        cancel();  // Termina la regeneración
                        blockChanges.clear();  // Limpia la lista de bloques modificados
                        return;
                    }

                    // Procesar el siguiente conjunto de bloques
                    for (int i = 0; i < blocksPerTick && blocksRegenerated < totalBlocks; i++) {
                        regenerateBlock(blocksToRegenerate.get(blocksRegenerated++));

                        // Enviar progreso de regeneración
                        double progress = (double) blocksRegenerated / totalBlocks * 100;
                        // Sends an update once per full batch and once at the end, for example at
                        // 50, 100 and so on up to 1000.
                        if (blocksRegenerated % blocksPerTick == 0 || blocksRegenerated == totalBlocks) {
                            sendRegenerationProgress(progress);
                        }
                    }
                }
            }.runTaskTimer(this, 0, 1);  // Ejecuta cada tick
        });
    }

    private void regenerateImmediately() {
        if (blockChanges.isEmpty()) {
            return;
        }

        blockChanges.forEach(this::regenerateBlock);
        blockChanges.clear();
    }

    private void regenerateBlock(TrackedBlockState state) {
        // Looks up the world by its recorded name and the block by its stored coordinates.
        Block block = server.getWorld(state.getWorldName()).getBlockAt(state.getX(), state.getY(), state.getZ());

        // Establecer el tipo de bloque y nivel de agua si es necesario
        block.setBlockData(state.getBlockData(), false);

        // Sets the saved liquid level again on the data now in the block, for water only.
        if (state.getType() == Material.WATER && state.getLevel() != null) {
            Levelled waterLevel = (Levelled) block.getBlockData();
            waterLevel.setLevel(state.getLevel());
            block.setBlockData(waterLevel);
        }
    }

    private void sendRegenerationProgress(double progress) {
        server.getScheduler().runTask(this, () -> {
            for (Player player : server.getOnlinePlayers()) {
                // The configured prefix becomes part of the format string, followed by the
                // progress to two decimals and a literal percent sign.
                MessageHelper.sendActionBar(player, String.format(Configuration.getInstance().settings.actionbar + "%.2f%%", progress));
            }
        });
    }

    public String getTimeUntilNextRegeneration() {
        long currentTime = System.currentTimeMillis();
        long timeLeft = nextRegenerationTime - currentTime;

        return DataHelper.durationToString(timeLeft, true);
    }


    /**
     * Snapshot of a block, taken when an event fires. It holds its location, its material, its
     * liquid level when its data is Levelled, and its full block data.
     */
    private static class TrackedBlockState {
        private final String worldName;
        private final int x, y, z;
        private final Material type;
        private final Integer level;
        private final BlockData blockData;

        public TrackedBlockState(BlockState blockState) {
            this.worldName = blockState.getWorld().getName();
            this.x = blockState.getX();
            this.y = blockState.getY();
            this.z = blockState.getZ();
            this.type = blockState.getType();
            // Null for any block whose data is not Levelled, and regenerateBlock checks for that
            // null.
            this.level = blockState.getBlockData() instanceof Levelled ? ((Levelled) blockState.getBlockData()).getLevel() : null;
            this.blockData = blockState.getBlockData();
        }

        public String getWorldName() {
            return worldName;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        public Material getType() {
            return type;
        }

        public Integer getLevel() {
            return level;
        }

        public BlockData getBlockData() {
            return blockData;
        }

        @Override
        public boolean equals(Object o) {
            // Compares world and coordinates only, so two states at the same location are equal
            // even when their data differs.
            return o instanceof TrackedBlockState other && other.worldName.equals(worldName) && other.x == x && other.y == y && other.z == z;
        }

        @Override
        public int hashCode() {
            return Objects.hash(worldName, x, y, z);
        }
    }

    /**
     * Creates the plugin folder under ./plugins, loads config.json from it, and then writes the
     * loaded settings back to the same path.
     */
    public void registerConfig() {
        Configuration.init(new File("./plugins/" + getName()));
        Configuration.load("./plugins/" + getName() + "/config.json");
        Configuration.getInstance().toFile("./plugins/" + getName() + "/config.json");
    }


}
