/*
 * Loads Broker catalogs from data-pack JSON on every resource reload. A Forge-bus handler adds a
 * fresh listener per reload, and its apply pass turns each file into a BrokerCatalog by parsing
 * offers one at a time through parseOffer and parseRequirement, logging and skipping bad ones. The
 * finished map replaces the static catalogs field in a single assignment, so get and ids see
 * either the previous set or the complete new one, never a half-built map.
 */
package com.welvatra.credits.broker;

import com.welvatra.credits.CreditsMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceLocationException;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reads every {@code data/<namespace>/fok_broker/*.json} pack into the set of Brokers.
 *
 * <p>The file name becomes the catalog id. A file may be either a bare offer
 * array or an object with an {@code offers} array.
 *
 * <p>The catalog format is:
 * <pre>{@code
 * {
 *   "offers": [
 *     {
 *       "id": "3mm_ammunition",
 *       "item": "elo_base:6mm_ammo",
 *       "count": 10,
 *       "price": 60,
 *       "requires": [ {"track": "fok_uprising:gangs/the_syndicate", "min": 25} ],
 *       "stock": 4,
 *       "sell": 10,
 *       "stock_group": "three_mil_family"
 *     }
 *   ]
 * }
 * }</pre>
 *
 * <p>Only {@code item} is required, but one of price and sell must be nonzero.
 * The offer's {@code id} defaults to {@code <item path>#<index>} and its stock group
 * to its key. An offer marked {@code "optional": true} is skipped silently when its
 * item is not registered.
 */
@Mod.EventBusSubscriber(modid = CreditsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrokerCatalogLoader extends SimpleJsonResourceReloadListener {

    /** the data-pack directory catalogs are read from */
    public static final String DIRECTORY = "fok_broker";

    private static final Gson GSON = new GsonBuilder().create();

    /**
     * Starts empty, so lookups before the first reload find nothing; it is only ever replaced as a
     * whole, never mutated.
     */
    private static volatile Map<ResourceLocation,BrokerCatalog> catalogs = Map.of();

    private BrokerCatalogLoader() {
        super(GSON, DIRECTORY);
    }

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent event) {
        // A new instance per reload event keeps no state between reloads; all results go to the
        // static map.
        event.addListener(new BrokerCatalogLoader());
    }

    /** look up a catalog by id */
    public static Optional<BrokerCatalog> get(ResourceLocation id) {
        return Optional.ofNullable(catalogs.get(id));
    }

    /** return every loaded catalog id */
    public static Set<ResourceLocation> ids() {
        // Wraps the key set of whichever map is current at the call, so a later reload does not
        // change a set already returned.
        return Collections.unmodifiableSet(catalogs.keySet());
    }

    /** process datapacks */
    @Override
    protected void apply(Map<ResourceLocation,JsonElement> json, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Insertion order follows the iteration order of the incoming JSON map.
        Map<ResourceLocation,BrokerCatalog> loaded = new LinkedHashMap<>();
        int skipped = 0;

        for (Map.Entry<ResourceLocation,JsonElement> entry : json.entrySet()) {
            ResourceLocation id = entry.getKey();
            JsonArray offers;

            // A file that is neither an array nor an object with an offers array is dropped whole
            // and does not add to the skipped count.
            try {
                if (entry.getValue().isJsonArray()) {
                    offers = entry.getValue().getAsJsonArray();
                } else {
                    JsonObject catalog = GsonHelper.m_13918_(entry.getValue(), "catalog");
                    offers = GsonHelper.m_13933_(catalog, "offers"); // missing => throws
                }
            } catch (JsonParseException e) {
                CreditsMod.LOGGER.error("Broker catalog {}: not an offer list — {}", id, e.getMessage());
                continue;
            }

            List<BrokerOffer> parsed = new ArrayList<>();
            // Offer keys need only be unique within one file; two catalogs may reuse the same key.
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < offers.size(); i++) {
                // Elements that are not objects bypass the optional check and go straight to
                // parseOffer's conversion below.
                JsonObject offerJson = offers.get(i).isJsonObject() ? offers.get(i).getAsJsonObject() : null;
                // Optional offers whose item is missing are skipped silently and are not counted
                // as skipped.
                if (offerJson != null
                        && GsonHelper.m_13855_(offerJson, "optional", false)
                        && !itemExists(offerJson)) {
                    continue;
                }

                try {
                    BrokerOffer offer = parseOffer(GsonHelper.m_13918_(offers.get(i), "offer"), i);
                    // The first offer with a key wins; later ones with the same key are logged and
                    // counted. Defaulted keys include the index, so two id-less offers for one
                    // item, at indices 0 and 1, never collide.
                    if (!ids.add(offer.key())) {
                        throw new JsonParseException("duplicate offer id '" + offer.key() + "'");
                    }
                    parsed.add(offer);
                } catch (JsonParseException | IllegalArgumentException | ResourceLocationException e) {
                    skipped++;
                    CreditsMod.LOGGER.error("Broker catalog {}: skipped offer #{} — {}", id, i, e.getMessage());
                }
            }
            // A file is kept even when every offer failed, giving a catalog with no offers.
            loaded.put(id, new BrokerCatalog(id, List.copyOf(parsed)));
        }

        // This single write publishes the whole reload to readers through the volatile field.
        catalogs = Collections.unmodifiableMap(loaded);
        CreditsMod.LOGGER.info("Loaded {} Broker catalog(s), {} offer(s) skipped", loaded.size(), skipped);
    }

    /** @return one offer, or throws on the first thing wrong with it */
    public static BrokerOffer parseOffer(JsonObject json, int index) {
        ResourceLocation itemId = new ResourceLocation(GsonHelper.m_13906_(json, "item"));
        Item item = BuiltInRegistries.f_257033_.m_6612_(itemId)
                .orElseThrow(() -> new JsonParseException("unknown item " + itemId));

        if (item == Items.f_41852_) {
            throw new JsonParseException("item is air");
        }
        if (item instanceof ArmorItem) {
            throw new JsonParseException(itemId + " is armour, which no Broker may sell");
        }

        int count = GsonHelper.m_13824_(json, "count", 1);
        // The upper bound is the item's own limit, so an item with a limit of 16 accepts a count
        // from 1 to 16.
        if (count < 1 || count > item.m_41459_()) {
            throw new JsonParseException("count " + count
                    + " outside 1.." + item.m_41459_());
        }

        long price = GsonHelper.m_13828_(json, "price", 0);
        long sell = GsonHelper.m_13828_(json, "sell", 0);
        int stock = GsonHelper.m_13824_(json, "stock", 0);
        if (price < 0 || sell < 0 || stock < 0) {
            throw new JsonParseException("price, sell and stock must be >= 0");
        }
        // An offer must at least be sellable or buy-back, as price 0 marks it not for sale and
        // sell 0 marks it not bought back.
        if (price == 0 && sell == 0) {
            throw new JsonParseException("offer neither sells (price) nor buys (sell)");
        }

        List<BrokerOffer.Requirement> requires = new ArrayList<>();
        // requires may be either an array of requirement objects or one bare object.
        if (json.has("requires")) {
            JsonElement list = json.get("requires");
            if (list.isJsonArray()) {
                for (JsonElement element : list.getAsJsonArray()) {
                    requires.add(parseRequirement(GsonHelper.m_13918_(element, "requirement")));
                }
            } else {
                requires.add(parseRequirement(GsonHelper.m_13918_(list, "requires")));
            }
        }

        // With no id, an offer for elo_base:6mm_ammo at index 0 gets the key 6mm_ammo#0.
        String key = GsonHelper.m_13851_(json, "id", itemId.m_135815_() + "#" + index);
        // Defaulting the group to the key gives the offer a stock counter of its own.
        String stockGroup = GsonHelper.m_13851_(json, "stock_group", key);
        return new BrokerOffer(key, item, count, price, List.copyOf(requires), stock, sell, stockGroup);
    }

    /** @return whether the offer names a valid, registered item */
    private static boolean itemExists(JsonObject json) {
        // Returns false instead of throwing when the item key is absent, since it only decides
        // whether an optional offer is skipped quietly.
        ResourceLocation id = json.has("item")
                ? ResourceLocation.m_135820_(GsonHelper.m_13851_(json, "item", ""))
                : null;

        return id != null && BuiltInRegistries.f_257033_.m_7804_(id);
    }


    /**
     * Accepts either a tracks array or a single track; an empty tracks array is rejected here with
     * a parse message, before the Requirement constructor would reject it.
     */
    private static BrokerOffer.Requirement parseRequirement(JsonObject json) {
        List<ResourceLocation> tracks = new ArrayList<>();
        if (json.has("tracks")) {
            for (JsonElement id : GsonHelper.m_13933_(json, "tracks")) {
                tracks.add(new ResourceLocation(GsonHelper.m_13805_(id, "track")));
            }
            if (tracks.isEmpty()) {
                throw new JsonParseException("requirement tracks must not be empty");
            }
        } else {
            tracks.add(new ResourceLocation(GsonHelper.m_13906_(json, "track")));
        }
        int min = GsonHelper.m_13824_(json, "min", 0);
        if (min < 0) {
            throw new JsonParseException("requirement min must be >= 0");
        }
        return new BrokerOffer.Requirement(tracks, min);
    }

}
