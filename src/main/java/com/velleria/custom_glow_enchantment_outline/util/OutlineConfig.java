/*
 * Holds the mod's settings as public fields, loads them once into INSTANCE from a JSON file in the
 * config folder, and writes them back on save. Gson maps fields by name in both directions. The
 * transient file path is set after loading, so save writes to the same place. The helpers turn
 * stored levels and hex strings into pixel widths and packed RGB, and answer whitelist questions
 * by a linear search.
 */
package com.velleria.custom_glow_enchantment_outline.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The mod's settings, kept as JSON in the config folder. Screens edit the fields directly and call
 * {@link #save()}.
 */
public final class OutlineConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Built when the class first loads, so the file is read once per run and later edits to it do
     * not reach this instance.
     */
    public static final OutlineConfig INSTANCE =
            load(FMLPaths.CONFIGDIR.get().resolve("custom_glow_enchantment_outline.json"));

    public boolean outlineEnabled = true;
    public boolean totemEnabled = true;
    public boolean shieldEnabled = true;
    public boolean durabilityAlertEnabled = true;
    /** Thickness levels 1..5, half a pixel each. */
    public int outlineThickness = 2;
    public int totemThickness = 2;
    /** Colours as #RRGGBB. */
    public String colorHex = "#D088FC";
    public String totemColorHex = "#FFF3A5";
    /** "off" or "global". */
    public String rainbowMode = "off";
    public String totemRainbowMode = "off";
    /** 0.01..1; 0.5 is real time. */
    public float rainbowSpeed = 0.5f;
    public float totemRainbowSpeed = 0.5f;
    /** "all" or "self" (only the local player's items). */
    public String displayMode = "all";
    /** Items that may get an outline. The totem is listed with the enchantment waived, as it is never enchanted. */
    public List<WhitelistEntry> whitelist = new ArrayList<>(List.of(new WhitelistEntry("minecraft:totem_of_undying", true)));

    /** The file this config was loaded from and is saved to. */
    private transient Path file;

    private OutlineConfig() {}

    public static class WhitelistEntry {
        public String id;
        /** True when the item gets an outline without being enchanted. */
        public boolean ignoreEnchantment;

        // Used by Gson.
        public WhitelistEntry() {}

        public WhitelistEntry(String id, boolean ignoreEnchantment) {
            this.id = id;
            this.ignoreEnchantment = ignoreEnchantment;
        }
    }

    /** Reads the file; a missing, empty or unreadable file gives the defaults. */
    static OutlineConfig load(Path file) {
        OutlineConfig config = null;
        try (Reader in = Files.newBufferedReader(file)) {
            // Gson builds the object through the no-argument constructor, so fields missing from
            // the file keep their defaults. A whitelist in the file replaces the default list
            // whole. An empty file yields null, which falls to the defaults below.
            config = GSON.fromJson(in, OutlineConfig.class);
        } catch (IOException | JsonParseException e) {
            // Falls through to the defaults.
        }
        if (config == null) config = new OutlineConfig();
        // Set on both paths, since the field is transient and never comes from JSON.
        config.file = file;
        return config;
    }

    public void save() {
        try {
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            // The settings stay in memory; the next save tries again.
            System.err.println("Could not save " + file + ": " + e);
        }
    }

    public float thicknessPixels() { return levelPixels(outlineThickness); }

    public float totemThicknessPixels() { return levelPixels(totemThickness); }

    // Example: level 2 gives 1 pixel; levels outside 1..5 are clamped.
    private static float levelPixels(int level) {
        return Math.max(1, Math.min(5, level)) * 0.5f;
    }

    public int colorRgb() { return rgb(colorHex); }

    public int totemColorRgb() { return rgb(totemColorHex); }

    // "#D088FC" gives 0xD088FC.
    private static int rgb(String hex) {
        // The first character is dropped unchecked; non-hex text after it makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(hex.substring(1), 16);
    }

    /** Listed, and either enchanted or listed with the enchantment waived. */
    public boolean whitelistAllows(String id, boolean enchanted) {
        WhitelistEntry entry = find(id);
        // An unlisted id never passes. A listed one passes when enchanted, and unenchanted only if
        // its entry waives the enchantment.
        return entry != null && (enchanted || entry.ignoreEnchantment);
    }

    public boolean isWhitelisted(String id) {
        return find(id) != null;
    }

    /** Adds the id with the enchantment required. */
    public void addToWhitelist(String id) {
        // There is no duplicate check: a second add leaves two entries, find returns the first,
        // and removeFromWhitelist drops every entry with the id.
        whitelist.add(new WhitelistEntry(id, false));
    }

    public void removeFromWhitelist(String id) {
        whitelist.removeIf(e -> id.equals(e.id));
    }

    private WhitelistEntry find(String id) {
        // Entries with a null id never match; a null id argument throws NullPointerException once
        // the list is non-empty.
        for (WhitelistEntry e : whitelist) if (id.equals(e.id)) return e;
        return null;
    }
}
