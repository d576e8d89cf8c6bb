// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The server: one level, the players online, the command tree, and the console it prints to. */
public class MinecraftServer {

    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();
    /** Where command feedback and players' messages are printed. */
    public Consumer<String> console = System.out::println;

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** The players online, in login order. */
    public List<ServerPlayer> getPlayerList() {
        return players;
    }

    /** The player online with this name, in any case. */
    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Commands getCommands() {
        return commands;
    }
}
