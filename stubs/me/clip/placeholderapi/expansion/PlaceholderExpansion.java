// Stand-in for PlaceholderAPI's PlaceholderExpansion; request() answers %identifier_params%.
package me.clip.placeholderapi.expansion;

import java.util.*;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    private static final Map<String, PlaceholderExpansion> registered = new HashMap<>();

    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public abstract String onPlaceholderRequest(Player player, String params);
    public void register() { registered.put(getIdentifier(), this); }

    public static String request(Player player, String placeholder) {
        String[] parts = placeholder.replace("%", "").split("_", 2);
        // Unknown identifiers give null here, whereas PlaceholderAPI leaves such placeholder text
        // unchanged.
        return registered.containsKey(parts[0]) ? registered.get(parts[0]).onPlaceholderRequest(player, parts[1]) : null;
    }
}
