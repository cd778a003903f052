/*
 * Holds the tuning values for one mode as public mutable fields, with three factory presets and a
 * normalise step. The field initialisers and bodyguardDefaults match except for the looser radii,
 * distances and pauses, while rampageDefaults starts from hunterDefaults and changes only three
 * values. The normalise method works in place: it pulls each value into range and keeps the follow
 * distances and wander pauses in order, so it should run after any outside edit of the fields.
 */
package com.belneto.hunter.config;

/**
 * Every tuning knob for one mode. The bodyguard defaults are tighter than the hunter's,
 * and it only fights defensively.
 */
public final class ModeSettings {

    public double scanRadius = 64.0;
    public double ownerScanRadius = 48.0;
    public double guardRadius = 24.0;
    public double leashRadius = 0.0;
    public double followStartDistance = 10.0;
    public double followStopDistance = 4.0;
    public double followTeleportDistance = 24.0;
    public double followSprintDistance = 12.0;
    public double wanderRadius = 7.0;
    /** Pause between wander moves, in ticks. */
    public int wanderPauseMinTicks = 60;
    public int wanderPauseMaxTicks = 180;
    public int attackIntervalTicks = 20;
    public boolean defensiveOnly = false;
    public double horrorAlertRadius = 10.0;
    /** Ignore the exclusion list. */
    public boolean ignoreExclusions = false;

    /**
     * ignoreExclusions is not set here, so it keeps its initial false.
     */
    public static ModeSettings bodyguardDefaults() {
        ModeSettings s = new ModeSettings();
        s.scanRadius = 32.0;
        s.ownerScanRadius = 24.0;
        s.guardRadius = 10.0;
        s.leashRadius = 24.0;
        s.followStartDistance = 5.0;
        s.followStopDistance = 2.5;
        s.followTeleportDistance = 16.0;
        s.followSprintDistance = 8.0;
        s.wanderRadius = 4.0;
        s.wanderPauseMinTicks = 20;
        s.wanderPauseMaxTicks = 70;
        s.attackIntervalTicks = 20;
        s.defensiveOnly = true;
        s.horrorAlertRadius = 10.0;
        return s;
    }

    /**
     * Plain hunt-everything settings; also the starting point for rampage.
     */
    public static ModeSettings hunterDefaults() {
        ModeSettings s = new ModeSettings();
        s.scanRadius = 80.0;
        s.ownerScanRadius = 64.0;
        s.guardRadius = 24.0;
        s.leashRadius = 0.0;
        s.followStartDistance = 10.0;
        s.followStopDistance = 4.0;
        s.followTeleportDistance = 24.0;
        s.followSprintDistance = 12.0;
        s.wanderRadius = 7.0;
        s.wanderPauseMinTicks = 60;
        s.wanderPauseMaxTicks = 180;
        s.attackIntervalTicks = 18;
        s.defensiveOnly = false;
        s.horrorAlertRadius = 0.0;
        return s;
    }

    /**
     * Hunter defaults that ignore exclusions, attack faster and scan wider around the owner.
     */
    public static ModeSettings rampageDefaults() {
        // Copies the hunter preset first, so any change to hunterDefaults also reaches rampage
        // except for the three fields overridden below.
        ModeSettings s = hunterDefaults();
        s.ignoreExclusions = true;
        s.attackIntervalTicks = 15;
        s.ownerScanRadius = 72.0;
        return s;
    }

    /**
     * The order of steps matters, because each follow distance is raised from the already-fixed
     * one before it. For example, stop 5, start 3 and teleport 4 become start 6 and teleport 8. A
     * wander pause of min 100 and max 50 becomes max 101. The sprint distance is not tied to the
     * others.
     */
    void normalise() {
        this.scanRadius = clamp(this.scanRadius, 4.0, 256.0);
        this.ownerScanRadius = clamp(this.ownerScanRadius, 0.0, 256.0);
        this.guardRadius = clamp(this.guardRadius, 0.0, 256.0);
        // Unlike the other radii, leashRadius only has a lower bound.
        this.leashRadius = Math.max(0.0, this.leashRadius);
        this.horrorAlertRadius = clamp(this.horrorAlertRadius, 0.0, 256.0);
        this.followStopDistance = Math.max(1.0, this.followStopDistance);
        this.followStartDistance = Math.max(this.followStopDistance + 1.0, this.followStartDistance);
        this.followTeleportDistance = Math.max(this.followStartDistance + 2.0, this.followTeleportDistance);
        this.followSprintDistance = Math.max(1.0, this.followSprintDistance);
        this.wanderRadius = Math.max(2.0, this.wanderRadius);
        this.wanderPauseMinTicks = Math.max(0, this.wanderPauseMinTicks);
        this.wanderPauseMaxTicks = Math.max(this.wanderPauseMinTicks + 1, this.wanderPauseMaxTicks);
        this.attackIntervalTicks = Math.max(1, this.attackIntervalTicks);
    }

    /**
     * Returns min whenever min is greater than max; every call here passes min no greater than
     * max.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
