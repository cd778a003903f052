/*
 * Handles an empty client request to summon the hunter. handle rejects senders that fail the
 * level-2 check and senders whose world is not a class_3218, then asks HunterManager for an
 * existing hunter. If one exists, bring relocates it, crossing worlds first when needed; otherwise
 * spawn creates, positions, initialises and adds a new one. Both paths pick the position with
 * findSpot, make the sender the owner and report the outcome in chat.
 */
package com.belneto.hunter.network;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.registry.ModEntities;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Client asks to summon (or bring back) the hunter.
 *
 * <p>Requires permission level 2. If a hunter already exists it is moved next
 * to the player; otherwise a fresh one is spawned on the server.
 */
public class SummonHunterPacket implements class_8710 {
    /**
     * The namespaced id "hunter:summon_hunter" ties the CODEC registration and the receiver
     * together in ModNetwork.
     */
    public static final class_8710.class_9154<SummonHunterPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("hunter", "summon_hunter"));
    /**
     * Built from encode and the buffer constructor, neither of which touches the buffer, so the
     * payload carries no bytes.
     */
    public static final class_9139<class_2540, SummonHunterPacket> CODEC =
            class_9139.method_56438(SummonHunterPacket::encode, SummonHunterPacket::new);

    /**
     * Horizontal distance from the player at which every candidate spot is placed.
     */
    private static final double SUMMON_DISTANCE = 2.5D;
    /**
     * Heights are tried nearest first, alternating up and down: same level, +1, -1, +2, -2.
     */
    private static final int[] Y_OFFSETS = {0, 1, -1, 2, -2};

    public SummonHunterPacket() {
    }

    public SummonHunterPacket(class_2540 buf) {
        // no payload
    }

    public void encode(class_2540 buf) {
        // no payload
    }

    @Override
    public class_8710.class_9154<SummonHunterPacket> method_56479() {
        return ID;
    }

    /** The server receiver; Fabric runs it on the server thread. */
    public void handle(ServerPlayNetworking.Context context) {
        class_3222 player = context.player();

        // A sender who fails this check gets a message and nothing else happens.
        if (!player.method_64475(2)) {
            player.method_7353(class_2561.method_43470("You are not allowed to summon the hunter.").method_27692(class_124.field_1080), false);
            return;
        }

        class_1937 level = player.method_73183();

        // Any other world type ends the request without a message.
        if (!(level instanceof class_3218 serverLevel)) {
            return;
        }

        HunterEntity existing = HunterManager.findExisting(player.field_13995);

        if (existing != null) {
            // An existing hunter is moved rather than duplicated, so only the no-hunter case
            // creates an entity.
            bring(existing, player, serverLevel);
        } else {
            spawn(player, serverLevel);
        }
    }

    /** Moves the existing hunter next to the player. */
    private static void bring(HunterEntity hunter, class_3222 player, class_3218 level) {
        // The spot is computed against the destination level, using the hunter's current bounding
        // box, before any cross-world move.
        class_243 dest = findSpot(hunter, player, level);

        if (hunter.method_73183() != level) {
            hunter.method_48105(level, dest.field_1352, dest.field_1351, dest.field_1350, Set.of(),
                    hunter.method_36454(), hunter.method_36455(), false);
            // Across worlds the hunter arrives as a new entity with the same UUID and this one is
            // removed, so the rest is done on the new one.
            if (level.method_14190(hunter.method_5667()) instanceof HunterEntity moved) {
                hunter = moved;
            }
        }

        // Positioning runs after the possible world change so it applies to whichever entity now
        // lives in the player's level.
        hunter.method_5859(dest.field_1352, dest.field_1351, dest.field_1350);
        hunter.method_5942().method_6340();
        hunter.method_5980(null);
        // Ownership goes to the summoner whether or not another player owned the hunter before.
        hunter.setOwner(player);

        player.method_7353(class_2561.method_43470("Hunter brought to you.").method_27692(class_124.field_1080), false);
    }

    /** Spawns a new server-side hunter next to the player. */
    private static void spawn(class_3222 player, class_3218 level) {
        HunterEntity hunter = ModEntities.HUNTER.method_5883(level, class_3730.field_16462);

        // method_5883 can return null; the player is told and nothing is added.
        if (hunter == null) {
            player.method_7353(class_2561.method_43470("Failed to create the hunter.").method_27692(class_124.field_1061), false);
            return;
        }

        class_243 spot = findSpot(hunter, player, level);

        // Yaw is a random float in [0, 360) from the level's random source, and pitch is level.
        hunter.method_5808(spot.field_1352, spot.field_1351, spot.field_1350, level.method_8409().method_43057() * 360.0F, 0.0F);
        hunter.setOwner(player);
        // This runs after positioning because it reads the hunter's block position, which must
        // already be the chosen spot.
        hunter.method_5943(level, level.method_8404(hunter.method_24515()), class_3730.field_16462, null);

        // If the level refuses the entity, only a failure message is sent.
        if (!level.method_8649(hunter)) {
            player.method_7353(class_2561.method_43470("The hunter was rejected on spawn.").method_27692(class_124.field_1061), false);
            return;
        }

        player.method_7353(class_2561.method_43470("Hunter spawned beside you.").method_27692(class_124.field_1080), false);
    }

    /** Finds a collision-free spot beside the player, favouring behind. */
    private static class_243 findSpot(HunterEntity hunter, class_3222 player, class_3218 level) {
        class_243 center = player.method_73189();
        float yaw = player.method_36454();
        // Behind (180) is tried first, then the sides, the rear diagonals, the front diagonals,
        // and straight ahead (0) last.
        float[] yawOffsets = {180.0F, 90.0F, -90.0F, 135.0F, -135.0F, 45.0F, -45.0F, 0.0F};

        for (float offset : yawOffsets) {
            double radians = Math.toRadians(yaw + offset);
            // dx uses minus sine and dz plus cosine. With yaw 0 and offset 180, sin is 0 and cos
            // is -1, so the first candidate is (x, y, z - 2.5), while offset 0 gives (x, y, z +
            // 2.5).
            double dx = center.field_1352 - Math.sin(radians) * SUMMON_DISTANCE;
            double dz = center.field_1350 + Math.cos(radians) * SUMMON_DISTANCE;

            // For each direction all five heights are tried before the next direction, giving up
            // to 40 candidates.
            for (int yOffset : Y_OFFSETS) {
                class_243 candidate = new class_243(dx, center.field_1351 + yOffset, dz);
                class_238 box = hunter.method_5864().method_58629(candidate.field_1352, candidate.field_1351, candidate.field_1350);

                // The first candidate whose box, centred on it, passes this level check is
                // returned.
                if (level.method_8587(hunter, box)) {
                    return candidate;
                }
            }
        }

        // If all 40 candidates fail, the player's own position is returned unchecked.
        return center;
    }
}
