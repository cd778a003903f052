/*
 * Handles a client request to change the hunter's mode, either to an explicit HunterMode or, when
 * none is sent, to the next one in cycle order. The payload is a presence flag followed by an
 * ordinal. handle finds the sender's hunter through HunterManager, requires the sender to be its
 * owner, refuses a no-op change, then applies the mode and reports it in chat with a colour per
 * mode.
 */
package com.belneto.hunter.network;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.entity.HunterMode;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

/**
 * Client asks to cycle (or set) the hunter's mode. The server resolves the
 * hunter, checks ownership and applies the mode, then reports the new mode
 * back as a chat message.
 */
public class ToggleModePacket implements class_8710 {
    public static final class_8710.class_9154<ToggleModePacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("hunter", "toggle_mode"));
    public static final class_9139<class_2540, ToggleModePacket> CODEC =
            class_9139.method_56438(ToggleModePacket::encode, ToggleModePacket::new);

    /**
     * Null means "advance to the next mode" rather than a specific target.
     */
    @Nullable
    private final HunterMode requested;

    public ToggleModePacket() {
        this((HunterMode) null);
    }

    public ToggleModePacket(@Nullable HunterMode requested) {
        this.requested = requested;
    }

    public ToggleModePacket(class_2540 buf) {
        // Decoding mirrors encode: flag, then ordinal. An out-of-range ordinal such as 7 becomes
        // HUNTER through byOrdinal instead of failing.
        this.requested = buf.readBoolean() ? HunterMode.byOrdinal(buf.method_10816()) : null;
    }

    public void encode(class_2540 buf) {
        // The flag must be written first so the decoder knows whether an ordinal follows.
        buf.writeBoolean(this.requested != null);

        if (this.requested != null) {
            buf.method_10804(this.requested.ordinal());
        }
    }

    @Override
    public class_8710.class_9154<ToggleModePacket> method_56479() {
        return ID;
    }

    /** The server receiver; Fabric runs it on the server thread. */
    public void handle(ServerPlayNetworking.Context context) {
        class_3222 player = context.player();

        HunterEntity hunter = HunterManager.findExisting(player.field_13995);

        if (hunter == null) {
            player.method_7353(class_2561.method_43470("You have no hunter right now.").method_27692(class_124.field_1080), false);
            return;
        }

        // This is a reference comparison, so it fails whenever getOwnerPlayer returns any other
        // object, including null.
        if (hunter.getOwnerPlayer() != player) {
            player.method_7353(class_2561.method_43470("That hunter is not yours to command.").method_27692(class_124.field_1080), false);
            return;
        }

        // Cycling steps BODYGUARD to HUNTER to RAMPAGE and back to BODYGUARD.
        HunterMode next = this.requested != null ? this.requested : hunter.getMode().next();

        // With three modes, next() always differs from the current mode, so only an explicit
        // request can reach this branch.
        if (next == hunter.getMode()) {
            player.method_7353(class_2561.method_43470("Hunter is already in " + next.displayName() + " mode.").method_27692(class_124.field_1080), false);
            return;
        }

        hunter.setMode(next);

        class_5250 line = class_2561.method_43470("Hunter mode: ").method_27692(class_124.field_1080);
        // The switch expression covers all three constants; a new HunterMode constant will not
        // compile until it gets a colour here.
        class_5250 name = class_2561.method_43470(next.displayName()).method_27692(switch (next) {
            case BODYGUARD -> class_124.field_1075;
            case HUNTER -> class_124.field_1065;
            case RAMPAGE -> class_124.field_1079;
        });

        // The chat line reads "Hunter mode: <name> - <description>", each part with its own
        // formatting.
        player.method_7353(line.method_10852(name).method_10852(class_2561.method_43470(" - " + next.description()).method_27692(class_124.field_1063)), false);
    }
}
