// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads from JSON that throw {@link JsonSyntaxException} naming the member. */
public final class GsonHelper {

    private GsonHelper() {}

    /** convertToJsonObject */
    public static JsonObject m_13918_(JsonElement element, String name) {
        // A null element throws JsonSyntaxException here, whereas the host checks isJsonObject
        // without testing for null first.
        if (element == null || !element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String name) {
        JsonElement element = require(json, name);
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + element);
        }
        return element.getAsJsonArray();
    }

    /** convertToString */
    public static String m_13805_(JsonElement element, String name) {
        if (element == null || !element.isJsonPrimitive()) {
            throw new JsonSyntaxException("Expected " + name + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String name) {
        return m_13805_(require(json, name), name);
    }

    /** getAsString, with a default */
    public static String m_13851_(JsonObject json, String name, String fallback) {
        return json.has(name) ? m_13805_(json.get(name), name) : fallback;
    }

    /** getAsInt, with a default */
    public static int m_13824_(JsonObject json, String name, int fallback) {
        return json.has(name) ? number(json.get(name), name).intValue() : fallback;
    }

    /** getAsLong, with a default */
    public static long m_13828_(JsonObject json, String name, long fallback) {
        return json.has(name) ? number(json.get(name), name).longValue() : fallback;
    }

    /** getAsBoolean, with a default */
    public static boolean m_13855_(JsonObject json, String name, boolean fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement element = json.get(name);
        // Only a JSON true or false passes here, whereas the host accepts any primitive, so a
        // string such as "true" reads as a boolean there.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) {
            throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + element);
        }
        return element.getAsBoolean();
    }

    private static JsonElement require(JsonObject json, String name) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find a member");
        }
        return json.get(name);
    }

    private static Number number(JsonElement element, String name) {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + name + " to be a number, was " + element);
        }
        return element.getAsNumber();
    }
}
