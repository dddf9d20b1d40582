// Stand-in for Spigot's Player.
package org.bukkit.entity;

import java.util.*;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.GameMode;

public class Player {
    private final GameMode gameMode;
    public final List<String> actionBar = new ArrayList<>();

    public Player(GameMode gameMode) { this.gameMode = gameMode; }
    public GameMode getGameMode() { return gameMode; }
    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        /**
         * Other message types are dropped here, whereas Spigot displays them.
         */
        public void sendMessage(ChatMessageType type, BaseComponent... components) { if (type == ChatMessageType.ACTION_BAR) actionBar.add(BaseComponent.toPlainText(components)); }
    }
}
