package com.belneto.hunter.network;

import com.belneto.hunter.HunterManager;
import com.belneto.hunter.entity.HunterEntity;
import com.belneto.hunter.entity.HunterMode;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Client asks to cycle (or set) the hunter's mode. The server resolves the
 * hunter, checks ownership and applies the mode, then reports the new mode
 * back as a chat message.
 */
public class ToggleModePacket {
    /**
     * Null means cycle to the next mode; a value means set exactly that mode.
     */
    @Nullable
    private final HunterMode requested;

    public ToggleModePacket() {
        this((HunterMode) null);
    }

    public ToggleModePacket(@Nullable HunterMode requested) {
        this.requested = requested;
    }

    public ToggleModePacket(FriendlyByteBuf buf) {
        // Reads the flag, then the ordinal, in the order encode writes them; an unknown ordinal
        // becomes HUNTER instead of failing.
        this.requested = buf.readBoolean() ? HunterMode.byOrdinal(buf.m_130242_()) : null;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.requested != null);

        if (this.requested != null) {
            // Only the ordinal travels, so both sides need the same constant order.
            buf.m_130130_(this.requested.ordinal());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            HunterEntity hunter = HunterManager.findExisting(player.f_8924_);

            if (hunter == null) {
                player.m_213846_(Component.m_237113_("You have no hunter right now.").m_130940_(ChatFormatting.GRAY));
                return;
            }

            // Reference comparison: only the very player object returned by getOwnerPlayer passes.
            if (hunter.getOwnerPlayer() != player) {
                player.m_213846_(Component.m_237113_("That hunter is not yours to command.").m_130940_(ChatFormatting.GRAY));
                return;
            }

            HunterMode next = this.requested != null ? this.requested : hunter.getMode().next();

            // Reached only by explicitly requesting the current mode; with three modes, next()
            // always differs from the current one.
            if (next == hunter.getMode()) {
                player.m_213846_(Component.m_237113_("Hunter is already in " + next.displayName() + " mode.").m_130940_(ChatFormatting.GRAY));
                return;
            }

            hunter.setMode(next);

            MutableComponent line = Component.m_237113_("Hunter mode: ").m_130940_(ChatFormatting.GRAY);
            // This switch lists every constant with no default, so adding a mode without a colour
            // here fails to compile.
            MutableComponent name = Component.m_237113_(next.displayName()).m_130940_(switch (next) {
                case BODYGUARD -> ChatFormatting.AQUA;
                case HUNTER -> ChatFormatting.GOLD;
                case RAMPAGE -> ChatFormatting.DARK_RED;
            });

            player.m_213846_(line.m_7220_(name).m_7220_(Component.m_237113_(" - " + next.description()).m_130940_(ChatFormatting.DARK_GRAY)));
        });

        return true;
    }
}
