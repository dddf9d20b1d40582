/*
 * Exposes the plug-in's countdown to PlaceholderAPI under the identifier "mapregenerator", so
 * %mapregenerator_time% shows the text MapRegenerator reports for the time left.
 */
package ush.yspar.reset.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.entity.Player;

import ush.yspar.reset.MapRegenerator;

public class MapRegeneratorPlaceholderExpansion extends PlaceholderExpansion {

    private final MapRegenerator plugin;

    public MapRegeneratorPlaceholderExpansion(MapRegenerator plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "mapregenerator";
    }

    @Override
    public String getAuthor() {
        return "yspar";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        // params is the text after "mapregenerator_", so only the exact, case-sensitive "time"
        // matches and anything else gives null.
        return params.equals("time") ? plugin.getTimeUntilNextRegeneration() : null;
    }
}
