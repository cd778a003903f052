package com.belneto.hunter.entity;

import org.jetbrains.annotations.Nullable;

/**
 * The three behaviour modes a hunter can switch between.
 */
public enum HunterMode {
    /**
     * Constant order fixes the ordinals ToggleModePacket sends and the cycle order of next();
     * reordering changes both.
     */
    BODYGUARD("bodyguard", "Bodyguard", "escorting closely, engaging only real threats"),
    HUNTER("hunter", "Hunter", "ranging wide and engaging on sight"),
    RAMPAGE("rampage", "Rampage", "killing everything that is not a player");

    private final String id;
    private final String displayName;
    private final String description;

    HunterMode(String id, String displayName, String description) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
    }

    public String id() {
        return this.id;
    }

    public String displayName() {
        return this.displayName;
    }

    public String description() {
        return this.description;
    }

    /** Cycles to the next mode, wrapping around after the last one. */
    public HunterMode next() {
        HunterMode[] values = values();
        // Wraps by modulo, e.g. RAMPAGE has ordinal 2, (2 + 1) % 3 = 0, giving BODYGUARD.
        return values[(this.ordinal() + 1) % values.length];
    }

    /** Looks up a mode by its string id, falling back when unknown. */
    @Nullable
    public static HunterMode byId(@Nullable String id, @Nullable HunterMode fallback) {
        if (id != null) {
            for (HunterMode mode : values()) {
                // Matching ignores case; a null id or no match returns fallback, which may itself
                // be null.
                if (mode.id.equalsIgnoreCase(id)) {
                    return mode;
                }
            }
        }
        return fallback;
    }

    /** Looks up a mode by ordinal, falling back to HUNTER when out of range. */
    public static HunterMode byOrdinal(int ordinal) {
        HunterMode[] values = values();
        // Negative or too-large ordinals give HUNTER instead of throwing.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : HUNTER;
    }
}
