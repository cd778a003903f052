// Stand-in for Minecraft's GoalSelector (class_1355): runs goals by priority (lower first) and control
// flags; a goal takes a control from a running goal of lower priority.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> byControl = new EnumMap<>(class_1352.class_4134.class);

    /** add */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
    }

    /**
     * A full tick stops goals that should not continue and starts those that can; every tick then
     * ticks the running goals (all of them on a full tick, else only the every-tick ones).
     */
    public void tick(boolean full) {
        if (full) {
            for (Entry entry : goals) {
                if (entry.running && !entry.goal.method_6266()) {
                    stop(entry);
                }
            }
            for (Entry entry : goals) {
                if (!entry.running && canTakeControls(entry) && entry.goal.method_6264()) {
                    for (class_1352.class_4134 control : entry.goal.controls()) {
                        Entry holder = byControl.get(control);
                        if (holder != null) {
                            stop(holder);
                        }
                        byControl.put(control, entry);
                    }
                    entry.running = true;
                    entry.goal.method_6269();
                }
            }
        }
        for (Entry entry : goals) {
            if (entry.running && (full || entry.goal.method_38846())) {
                entry.goal.method_6268();
            }
        }
    }

    private boolean canTakeControls(Entry entry) {
        for (class_1352.class_4134 control : entry.goal.controls()) {
            Entry holder = byControl.get(control);
            if (holder != null && holder.priority <= entry.priority) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        byControl.values().removeIf(holder -> holder == entry);
        entry.goal.method_6270();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
