package com.belneto.hunter.network;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.registry.ModEntities;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client asks to summon (or bring back) the hunter.
 *
 * <p>Requires permission level 2. If a hunter already exists it is moved next
 * to the player; otherwise a fresh one is spawned on the server.
 */
public class SummonHunterPacket {
    private static final double SUMMON_DISTANCE = 2.5D;
    /**
     * Heights tried for each direction, nearest to the player's feet first.
     */
    private static final int[] Y_OFFSETS = {0, 1, -1, 2, -2};

    public SummonHunterPacket() {
    }

    public SummonHunterPacket(FriendlyByteBuf buf) {
        // no payload
    }

    public void encode(FriendlyByteBuf buf) {
        // no payload
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        // Runs later on the main thread, by which time the sender may be gone, hence the null
        // check.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            // Without the check at level 2 passing, the player only gets a message and nothing
            // changes.
            if (!player.m_20310_(2)) {
                player.m_213846_(Component.m_237113_("You are not allowed to summon the hunter.").m_130940_(ChatFormatting.GRAY));
                return;
            }

            Level level = player.m_9236_();

            if (!(level instanceof ServerLevel serverLevel)) {
                return;
            }

            // An existing hunter is always moved rather than a second one spawned.
            HunterEntity existing = HunterManager.findExisting(player.f_8924_);

            if (existing != null) {
                bring(existing, player, serverLevel);
            } else {
                spawn(player, serverLevel);
            }
        });

        return true;
    }

    /** Moves the existing hunter next to the player. */
    private static void bring(HunterEntity hunter, ServerPlayer player, ServerLevel level) {
        Vec3 dest = findSpot(hunter, player, level);

        if (hunter.m_9236_() != level) {
            hunter.m_5489_(level);
        }

        hunter.m_6021_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
        hunter.m_21573_().m_26573_();
        hunter.m_6710_(null);
        hunter.setOwner(player);

        player.m_213846_(Component.m_237113_("Hunter brought to you.").m_130940_(ChatFormatting.GRAY));
    }

    /** Spawns a new server-side hunter next to the player. */
    private static void spawn(ServerPlayer player, ServerLevel level) {
        HunterEntity hunter = ModEntities.HUNTER.get().m_20615_(level);

        // A null result from the factory spawns nothing and reports the failure in red.
        if (hunter == null) {
            player.m_213846_(Component.m_237113_("Failed to create the hunter.").m_130940_(ChatFormatting.RED));
            return;
        }

        Vec3 spot = findSpot(hunter, player, level);

        // Facing is a random angle from 0 up to 360 degrees.
        hunter.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        hunter.setOwner(player);
        hunter.m_6518_(level, level.m_6436_(hunter.m_20183_()), MobSpawnType.COMMAND, null, null);

        // If the level refuses the entity, no hunter exists afterwards; only the failure is
        // reported.
        if (!level.m_7967_(hunter)) {
            player.m_213846_(Component.m_237113_("The hunter was rejected on spawn.").m_130940_(ChatFormatting.RED));
            return;
        }

        player.m_213846_(Component.m_237113_("Hunter spawned beside you.").m_130940_(ChatFormatting.GRAY));
    }

    /** Finds a collision-free spot beside the player, favouring behind. */
    private static Vec3 findSpot(HunterEntity hunter, ServerPlayer player, ServerLevel level) {
        Vec3 center = player.m_20182_();
        float yaw = player.m_146908_();
        // Offsets from the player's facing: directly behind first, then the sides, the rear
        // diagonals, the front diagonals and finally straight ahead.
        float[] yawOffsets = {180.0F, 90.0F, -90.0F, 135.0F, -135.0F, 45.0F, -45.0F, 0.0F};

        for (float offset : yawOffsets) {
            double radians = Math.toRadians(yaw + offset);
            // For yaw 0 and offset 180, sin is about 0 and cos is -1, so the spot is 2.5 blocks
            // toward -Z with x unchanged.
            double dx = center.f_82479_ - Math.sin(radians) * SUMMON_DISTANCE;
            double dz = center.f_82481_ + Math.cos(radians) * SUMMON_DISTANCE;

            for (int yOffset : Y_OFFSETS) {
                Vec3 candidate = new Vec3(dx, center.f_82480_ + yOffset, dz);
                AABB box = hunter.m_6095_().m_20585_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);

                if (level.m_45756_(hunter, box)) {
                    return candidate;
                }
            }
        }

        // If all 40 candidates (8 directions times 5 heights) collide, the player's own position
        // is used, unchecked.
        return center;
    }
}
