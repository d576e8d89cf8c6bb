/*
 * Registers the /fokcredits command tree on the server and maps each subcommand to a handler that
 * reads or changes a player's credits, reputation tracks or Broker stock through CreditsApi,
 * ReputationApi and CreditsCapabilities. Brigadier parses the arguments, each handler pulls them
 * back by name from the context, and replies go only to the caller through reply. A handler's int
 * return is the command result: 1 or 0 for success or failure, or a count or value where one
 * exists.
 */
package com.welvatra.credits.command;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.broker.BrokerCatalogLoader;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.capability.LedgerEntry;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** /fokcredits — balance checks plus operator-level credit, reputation and Broker administration. */
@Mod.EventBusSubscriber(modid = "fok_credits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FokCreditsCommand {

    /** Registered reputation tracks, for tab-completing /fokcredits track. */
    private static final SuggestionProvider<CommandSourceStack> TRACK_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82926_(ReputationApi.tracks(), builder);

    /** Loaded catalog ids, for tab-completing /fokcredits broker. */
    private static final SuggestionProvider<CommandSourceStack> CATALOG_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.m_82926_(BrokerCatalogLoader.ids(), builder);

    /**
     * Catalog opened by the literal "broker debug", so it needs no argument or suggestion.
     */
    private static final ResourceLocation DEBUG_CATALOG =
            new ResourceLocation("fok_credits", "debug");

    private FokCreditsCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every branch except a bare "balance" is gated by m_6761_(2); "balance" with a player
        // argument carries the same gate, so any caller can read their own balance but only a
        // permitted one can read another's. Amount floors are enforced here: give and take need at
        // least 1, while set and track values accept 0.
        event.getDispatcher().register(
                Commands.m_82127_("fokcredits")
                        .then(Commands.m_82127_("balance")
                                .executes(ctx -> balance(ctx, ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .requires(s -> s.m_6761_(2))
                                        .executes(ctx -> balance(ctx, EntityArgument.m_91474_(ctx, "player")))))
                        .then(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                                .executes(FokCreditsCommand::give))))
                        .then(Commands.m_82127_("take").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                                .executes(FokCreditsCommand::take))))
                        .then(Commands.m_82127_("set").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(0))
                                                .executes(FokCreditsCommand::set))))
                        .then(Commands.m_82127_("log").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(FokCreditsCommand::log)))
                        // Reputation tracks: list, read or set a player's values.
                        .then(Commands.m_82127_("track").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(FokCreditsCommand::listTracks)
                                        .then(Commands.m_82129_("track", ResourceLocationArgument.m_106984_())
                                                .suggests(TRACK_SUGGESTIONS)
                                                .executes(FokCreditsCommand::getTrack)
                                                .then(Commands.m_82127_("set")
                                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                                                                .executes(FokCreditsCommand::setTrack))))))
                        .then(Commands.m_82127_("restock").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(FokCreditsCommand::restock)))
                        // Force-open a Broker catalog for the executing player.
                        .then(Commands.m_82127_("broker").requires(s -> s.m_6761_(2))
                                .then(Commands.m_82127_("debug")
                                        .executes(ctx -> openBroker(ctx, DEBUG_CATALOG)))
                                .then(Commands.m_82129_("catalog", ResourceLocationArgument.m_106984_())
                                        .suggests(CATALOG_SUGGESTIONS)
                                        .executes(ctx -> openBroker(ctx, ResourceLocationArgument.m_107011_(ctx, "catalog")))))
        );
    }

    /**
     * Shared by both "balance" forms; the self form passes the executing source's player.
     */
    private static int balance(CommandContext<CommandSourceStack> ctx, ServerPlayer player) {
        long balance = CreditsApi.getBalance(player);
        reply(ctx, name(player) + ": " + CreditsApi.format(balance));
        // The command result is an int, so balances above Integer.MAX_VALUE are clamped; for
        // example 3,000,000,000 returns 2,147,483,647, while the reply shows the full figure.
        return (int) Math.min(Integer.MAX_VALUE, balance);
    }

    private static int give(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        // Reports the amount pay returns rather than the requested one, since the two can differ,
        // then rereads the balance after the change.
        long granted = CreditsApi.pay(player, LongArgumentType.getLong(ctx, "amount"), PayoutSource.ADMIN.id());
        reply(ctx, "Gave " + CreditsApi.format(granted) + " to " + name(player)
                + " (now " + CreditsApi.format(CreditsApi.getBalance(player)) + ")");
        return 1;
    }

    private static int take(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        long amount = LongArgumentType.getLong(ctx, "amount");
        // When charge returns false the reply shows the current balance and the command returns 0,
        // signalling failure.
        if (!CreditsApi.charge(player, amount, CreditsApi.REASON_ADMIN)) {
            ctx.getSource().m_81352_(Component.m_237113_(
                    name(player) + " has only " + CreditsApi.format(CreditsApi.getBalance(player))));
            return 0;
        }
        reply(ctx, "Took " + CreditsApi.format(amount) + " from " + name(player)
                + " (now " + CreditsApi.format(CreditsApi.getBalance(player)) + ")");
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        // Set is reported from a fresh getBalance read rather than by echoing the argument, so the
        // message reflects what was stored.
        CreditsApi.setBalance(player, LongArgumentType.getLong(ctx, "amount"));
        reply(ctx, name(player) + " now has " + CreditsApi.format(CreditsApi.getBalance(player)));
        return 1;
    }

    private static int log(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        List<LedgerEntry> ledger = CreditsApi.getLedger(player);
        reply(ctx, "Ledger for " + name(player) + " — " + ledger.size() + " entries, balance "
                + CreditsApi.format(CreditsApi.getBalance(player)));
        for (LedgerEntry e : ledger) {
            // The sign is chosen separately and the magnitude formatted with Math.abs, so -500
            // prints as "-" plus the formatted 500 and a zero amount prints with "+".
            String sign = e.amount() >= 0 ? "+" : "-";
            reply(ctx, "  t" + e.gameTime() + "  " + sign + CreditsApi.format(Math.abs(e.amount()))
                    + "  " + e.source() + "  → " + CreditsApi.format(e.balanceAfter()));
        }
        // Returns the number of entries, so an empty ledger yields 0 even though the header line
        // is still sent.
        return ledger.size();
    }

    private static int listTracks(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        reply(ctx, "Reputation for " + name(player) + ":");
        // If the player has no capability only the header line is sent, and the command still
        // returns 1.
        CreditsCapabilities.get(player).ifPresent(data -> {
            // The "(none)" line replaces the listing for an empty map; forEach then sends nothing.
            if (data.getReputation().isEmpty()) {
                reply(ctx, "  (none)");
            }
            data.getReputation().forEach((track, value) -> reply(ctx, "  " + track + " = " + value));
        });
        return 1;
    }

    private static int getTrack(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        ResourceLocation track = ResourceLocationArgument.m_107011_(ctx, "track");
        // The stored value doubles as the command result, so a value of 0 reads as a zero result.
        int value = ReputationApi.get(player, track);
        reply(ctx, name(player) + " " + track + " = " + value);
        return value;
    }

    private static int setTrack(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        ResourceLocation track = ResourceLocationArgument.m_107011_(ctx, "track");
        // Replies with the value set returns instead of the argument, so any adjustment made
        // inside ReputationApi shows in the message.
        int value = ReputationApi.set(player, track, IntegerArgumentType.getInteger(ctx, "value"));
        reply(ctx, name(player) + " " + track + " set to " + value);
        return 1;
    }

    private static int restock(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
        // The confirmation is sent even when the player has no capability and nothing was reset.
        CreditsCapabilities.get(player).ifPresent(data -> data.resetStock());
        reply(ctx, "Broker stock reset for " + name(player));
        return 1;
    }

    private static int openBroker(CommandContext<CommandSourceStack> ctx, ResourceLocation catalog)
            throws CommandSyntaxException {
        // Always targets the executing source's player, not a named one, and passes null as the
        // third argument to open.
        ServerPlayer player = ctx.getSource().m_81375_();
        // A false return from open is reported with the list of loaded catalog ids so the caller
        // can see valid choices, and the command returns 0.
        if (!BrokerService.open(player, catalog, null)) {
            ctx.getSource().m_81352_(Component.m_237113_("No Broker catalog " + catalog
                    + " — loaded: " + BrokerCatalogLoader.ids()));
            return 0;
        }
        return 1;
    }

    private static void reply(CommandContext<CommandSourceStack> ctx, String message) {
        // Feedback to the command source only, not broadcast to other operators.
        ctx.getSource().m_288197_(() -> Component.m_237113_(message), false);
    }

    /**
     * Uses the name from the player's m_36316_() profile in every reply.
     */
    private static String name(ServerPlayer player) {
        return player.m_36316_().getName();
    }
}
