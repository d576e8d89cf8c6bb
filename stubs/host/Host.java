// Stand-in for the host's loader and server (Forge 1.20.1 on Minecraft 1.20.1): it loads the mod
// as Forge would and runs a server and the local client in this one process, as in single player.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Loads the mod once, then starts servers, logs players in and out, and runs their commands. */
public final class Host {

    private static String modId;
    private static List<Class<?>> modClasses;

    private final MinecraftServer server = new MinecraftServer();
    /** What the server saved of a player at logout: its capabilities and its inventory. */
    private record Saved(CompoundTag capabilities, List<ItemStack> items) {}

    /** Player data the server saved at logout, by player id. */
    private final Map<UUID, Saved> savedPlayers = new HashMap<>();

    private Host() {}

    /** The mod id from META-INF/mods.toml. */
    public static synchronized String modId() {
        load();
        return modId;
    }

    /** The classes of the mod's own file. */
    public static synchronized List<Class<?>> modClasses() {
        load();
        return modClasses;
    }

    /**
     * Mod loading, once per process: construct the @Mod class, register its event subscribers,
     * then on the mod bus the capabilities, the registries and the setup events.
     */
    public static synchronized void load() {
        if (modId != null) {
            return;
        }
        try {
            // The mod's file is the classpath root that holds its META-INF/mods.toml.
            Path metadata = Path.of(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
            Path root = metadata.getParent().getParent();
            List<Config> mods = new TomlParser().parse(Files.readString(metadata)).get("mods");
            modId = mods.get(0).get("modId");
            modClasses = scan(root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        // The vanilla items exist before any mod loads.
        Items.f_41852_.getDescriptionId();
        IEventBus modBus = new EventBus();
        ModLoadingContext.get().setActiveModId(modId);
        for (Class<?> type : modClasses) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                try {
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("could not construct " + type, e);
                }
            }
        }
        // Client and server run in one process, so subscribers of either side are registered.
        for (Class<?> type : modClasses) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(DistExecutor.DIST)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterCapabilitiesEvent());
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(setup);
            setup.runEnqueuedWork();
        }
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                            Host.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return classes;
    }

    /**
     * Starts a server whose world folder is {@code dir}: its SERVER configs from
     * {@code dir/serverconfig}, the data packs (the classpath's and those in {@code dir/datapacks}), and the
     * command tree. The local client is reset.
     */
    public static Host start(Path dir) {
        load();
        Host host = new Host();
        for (ModConfig config : ModLoadingContext.get().configs()) {
            Path file = dir.resolve("serverconfig").resolve(config.fileName());
            Map<String, Object> values = Map.of();
            if (config.type() == ModConfig.Type.SERVER && Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    values = new TomlParser().parse(reader).valueMap();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            config.spec().load(values);
        }
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ResourceManager resources = new ResourceManager(dir.resolve("datapacks"));
        BuiltInRegistries.f_257033_.bindTags(readTags(resources, "tags/items"));
        for (PreparableReloadListener listener : reload.getListeners()) {
            listener.reload(resources);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.server.getCommands().getDispatcher()));
        disconnect(Minecraft.m_91087_());
        return host;
    }

    /** Each tag's member ids, the "values" of every pack's file for it, merged ("replace" drops earlier packs'). */
    private static Map<ResourceLocation, Set<ResourceLocation>> readTags(ResourceManager resources, String directory) {
        Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();
        resources.listJson(directory).forEach((id, files) -> {
            Set<ResourceLocation> members = new LinkedHashSet<>();
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    var json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        members.clear();
                    }
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        members.add(new ResourceLocation(value.getAsString()));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            tags.put(id, members);
        });
        return tags;
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Logs a player in: a new entity (capabilities attached), loaded with what was saved at its
     * last logout, connected to a client (the local one when it has no player).
     */
    public ServerPlayer login(String name) {
        if (!NetworkRegistry.versionsMatch()) {
            throw new IllegalStateException(name + " refused: network protocol versions differ");
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        Saved saved = savedPlayers.get(profile.getId());
        if (saved != null) {
            player.loadCapabilities(saved.capabilities());
            for (int slot = 0; slot < saved.items().size(); slot++) {
                player.m_150109_().setItem(slot, saved.items().get(slot));
            }
        }
        Minecraft client = Minecraft.m_91087_();
        boolean local = client.f_91074_ == null;
        if (local) {
            client.f_91074_ = new LocalPlayer(client, new Level(true), profile);
        }
        connect(player, local ? client : null);
        server.getPlayerList().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static void connect(ServerPlayer player, Minecraft client) {
        player.f_8906_ = new ServerGamePacketListenerImpl(player, client);
        if (client != null) {
            client.connection = player.f_8906_;
        }
    }

    /** The local client leaves its world: no screen, no player, no connection. */
    private static void disconnect(Minecraft client) {
        client.m_91152_(null);
        client.f_91074_ = null;
        client.connection = null;
    }

    /** Logs a player out: its client leaves, the server saves its data. */
    public void logout(ServerPlayer player) {
        Minecraft client = player.f_8906_ == null ? null : player.f_8906_.client();
        player.m_6915_();
        if (client != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            disconnect(client);
        }
        player.f_8906_ = null;
        Inventory inventory = player.m_150109_();
        savedPlayers.put(player.m_36316_().getId(), new Saved(player.saveCapabilities(),
                IntStream.range(0, inventory.m_6643_()).mapToObj(inventory::m_8020_).toList()));
        server.getPlayerList().remove(player);
    }

    /**
     * Respawn: the old entity is removed (its capabilities invalidated), then a new one takes the
     * player's place and connection, cloned from the old one.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        connect(player, old.f_8906_ == null ? null : old.f_8906_.client());
        old.f_8906_ = null;
        server.getPlayerList().set(server.getPlayerList().indexOf(old), player);
        return player;
    }

    /**
     * Runs {@code ticks} server ticks: the clocks move, a menu that is no longer valid for its player
     * closes, and the slots go to the clients.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_129783_().tickTime();
            for (ServerPlayer player : List.copyOf(server.getPlayerList())) {
                if (!player.f_36096_.m_6875_(player)) {
                    player.m_6915_();
                }
            }
            syncSlots();
        }
    }

    /** The slot sync that ends a tick: each client's inventory takes its player's stacks. */
    public void syncSlots() {
        server.getPlayerList().forEach(player -> player.f_8906_.syncSlots());
    }

    /** Runs a typed command as {@code player} at permission level {@code permission}, printing the replies. */
    public int command(ServerPlayer player, int permission, String line) {
        return server.getCommands().performPrefixedCommand(source(player, permission), line);
    }

    /** What the command tree suggests at the end of {@code text}, as Tab shows it in the chat box. */
    public List<String> suggest(ServerPlayer player, int permission, String text) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(text.startsWith("/") ? text.substring(1) : text,
                source(player, permission))).join().getList().stream().map(Suggestion::getText).toList();
    }

    private CommandSourceStack source(ServerPlayer player, int permission) {
        return new CommandSourceStack(server, player, permission, message -> server.console.accept(message.getString()));
    }
}
