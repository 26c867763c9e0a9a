// Stand-in for the Paper server (see README): only what the plug-in and the host's own part use.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/** Slots of item stacks. getItem returns the stack in the slot itself; setItem stores a copy. */
public class Inventory {

    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    /** Null for an empty slot, a stack used up to 0 included. */
    public ItemStack getItem(int index) {
        ItemStack item = slots[index];
        return item == null || item.getAmount() <= 0 || item.getType().isAir() ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : item.clone();
    }

    /** The stacks in the slots themselves, null for an empty slot. */
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int slot = 0; slot < slots.length; slot++) contents[slot] = getItem(slot);
        return contents;
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /**
     * Tops up similar stacks, then fills empty slots. Returns, under each argument's index, that
     * argument itself with its amount set to what did not fit.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                ItemStack existing = getItem(slot);
                if (existing == null || !existing.isSimilar(item)) continue;
                int move = Math.max(0, Math.min(left, existing.getMaxStackSize() - existing.getAmount()));
                existing.setAmount(existing.getAmount() + move);
                left -= move;
            }
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                if (getItem(slot) != null) continue;
                ItemStack put = item.clone();
                put.setAmount(Math.min(left, item.getMaxStackSize()));
                slots[slot] = put;
                left -= put.getAmount();
            }
            if (left > 0) {
                item.setAmount(left);
                leftover.put(i, item);
            }
        }
        return leftover;
    }
}
