package com.drasanex;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

/**
 * Keeps one shared 54-slot inventory per frequency name. The inventories exist only in memory
 * here.
 */
public class TransmissionManager {

    private final Addition plugin;
    // Speichert das geteilte Inventar für jede Frequenz
    private final Map<String, Inventory> sharedInventories = new HashMap<>();

    public TransmissionManager(Addition plugin) {
        this.plugin = plugin;
    }

    // Holt oder erstellt eine Frequenz basierend auf dem Namen

    public Inventory getInventory(Component customName) {
        // A null name, or a name that is blank after trimming, uses the "Default" frequency.
        String key = "Default";

        if (customName != null) {
            // Klartext des Namens dient als Frequenz-Schlüssel
            key = PlainTextComponentSerializer.plainText().serialize(customName).trim();
            if (key.isEmpty()) key = "Default";
        }

        // Equal trimmed plain text returns the same instance. Colour and formatting are ignored,
        // but case and inner spaces distinguish frequencies.
        return sharedInventories.computeIfAbsent(key, k ->
                Bukkit.createInventory(null, 54, Component.text("⚡ Transmission: " + k))
        );
    }
}
