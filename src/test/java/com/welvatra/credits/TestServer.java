package com.welvatra.credits;

import host.Host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;

/** A server started as the launcher starts it, with one player, Alex, on the local client. */
final class TestServer {

    final Host host;
    final ServerPlayer player;
    /** What the server printed: command replies and players' messages. */
    final List<String> console = new ArrayList<>();

    TestServer(Path world) {
        host = Host.start(world);
        host.server().console = console::add;
        player = host.login("Alex");
    }

    /** @return the lines that {@code line} printed, run as Alex at {@code permission} */
    List<String> run(int permission, String line) {
        console.clear();
        host.command(player, permission, line);
        return List.copyOf(console);
    }

    /** @return the open screen's text, rendered with the mouse at the given point */
    static String screen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.dump();
    }
}
