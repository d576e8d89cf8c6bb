// Stand-in for the host program (Forge 1.20.1 on Minecraft 1.20.1): starts the mod as Forge
// would, with a server and the local client in one process, and takes typed commands.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * The start: {@code Launcher [player...]} logs in the named players (one called Dev when none is
 * named; the first one plays on the local client) and reads commands from standard input.
 *
 * <p>Console lines: {@code /command} runs as the first player at permission level 2;
 * {@code relog}, {@code respawn}, {@code use} (the main-hand item), {@code inventory} (opens the
 * inventory screen), {@code tick N} (N server ticks), {@code suggest TEXT} (what Tab offers at the
 * end of TEXT); on the open screen, in screen coordinates, {@code click X Y [BUTTON] [shift]},
 * {@code hover X Y}, {@code scroll DELTA}, {@code type TEXT} and {@code key CODE}; {@code stop}.
 * After each line the open screen is rendered and its text printed.
 */
public final class Launcher {

    private final Host host;
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;

    private Launcher(Host host, ServerPlayer player) {
        this.host = host;
        this.player = player;
    }

    public static void main(String[] args) throws IOException {
        // The log goes to the console at info level, whatever level the build tool runs at.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        Host host = Host.start(Path.of(""));
        // The build passes the names as one argument, so they are split here.
        String typed = String.join(" ", args).trim();
        List<String> names = typed.isEmpty() ? List.of("Dev") : List.of(typed.split("\\s+"));
        Launcher launcher = new Launcher(host, host.login(names.get(0)));
        names.subList(1, names.size()).forEach(host::login);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                // Only a suggestion keeps its trailing space: it asks for the next word.
                launcher.run(line.startsWith("suggest ") ? line : line.trim());
            }
        }
    }

    private void run(String line) {
        Minecraft client = Minecraft.m_91087_();
        Screen screen = client.f_91080_;
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "relog" -> {
                    host.logout(player);
                    player = host.login(player.m_36316_().getName());
                }
                case "respawn" -> player = host.respawn(player);
                case "use" -> {
                    ItemStack held = player.m_21205_();
                    player.m_21008_(InteractionHand.MAIN_HAND,
                            held.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).getObject());
                }
                case "inventory" -> client.m_91152_(new InventoryScreen(client.f_91074_));
                case "tick" -> host.tick(Integer.parseInt(words[1]));
                case "suggest" -> host.suggest(player, 2, line.substring("suggest ".length())).forEach(System.out::println);
                case "click" -> {
                    mouse(words);
                    Screen.shiftDown = words.length > 4 && words[4].equals("shift");
                    screen.m_6375_(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
                    Screen.shiftDown = false;
                }
                case "hover" -> mouse(words);
                case "scroll" -> screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[1]));
                case "type" -> line.substring(5).chars().forEach(c -> client.f_91080_.charTyped((char) c, 0));
                case "key" -> screen.m_7933_(Integer.parseInt(words[1]), 0, 0);
                default -> {
                    if (line.startsWith("/")) {
                        host.command(player, 2, line);
                    } else {
                        System.out.println("Unknown console command: " + line);
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("Cannot run '" + line + "': " + (client.f_91074_ == null ? "the local client has no player"
                    : screen == null && e instanceof NullPointerException ? "no screen is open" : e));
        }
        // The slots a line changed reach the client at the end of the tick it ran in.
        host.syncSlots();
        if (client.f_91080_ != null) {
            GuiGraphics graphics = new GuiGraphics();
            client.f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
            System.out.println("--- " + client.f_91080_.getClass().getSimpleName() + " ---");
            System.out.print(graphics.dump());
        }
    }

    private void mouse(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }
}
