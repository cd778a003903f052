package com.belneto.hunter.ai;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Pathing + hop movement. Navigation drives the next waypoint; this makes the entity walk
 * there and jump when the waypoint is above it or it is standing inside a block's shape.
 */
public class HunterMoveControl extends MoveControl {

    /** Below this horizontal distance the yaw is left unchanged. */
    private static final double MIN_HORIZONTAL_SQR = 0.0225;
    /** Once inside this squared distance of the waypoint, stop dead instead of orbiting it. */
    private static final double ARRIVAL_EPSILON = 2.500000277905201e-07;

    public HunterMoveControl(Mob mob) {
        super(mob);
    }

    @Override
    public void m_8126_() {
        // Any state other than MOVE_TO is handled by the base class unchanged.
        if (this.f_24981_ != Operation.MOVE_TO) {
            super.m_8126_();
            return;
        }

        // Reset before any early return. Unless a new move request arrives, the next call falls
        // through to the base class. The only exception is the jump branch, which overwrites this
        // with JUMPING.
        this.f_24981_ = Operation.WAIT;
        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dy = this.f_24976_ - this.f_24974_.m_20186_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        double distSqr = dx * dx + dy * dy + dz * dz;
        // Compares squared values, so the real cut-off is about 0.0005 blocks (0.0005² ≈ 2.5e-7).
        if (distSqr < ARRIVAL_EPSILON) {
            this.f_24974_.m_21564_(0.0f);
            return;
        }

        double horizontalSqr = dx * dx + dz * dz;
        // This is 0.15 blocks squared. It keeps the entity from spinning when the waypoint is
        // almost straight above or below.
        if (horizontalSqr >= MIN_HORIZONTAL_SQR) {
            // Radians to degrees (180/π), then shifted a quarter turn to match the entity's yaw
            // convention.
            float targetYaw = (float)(Mth.m_14136_(dz, dx) * 57.29577951308232) - 90.0f;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), targetYaw, 90.0f));
        }

        this.f_24974_.m_7910_((float)(this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));

        BlockPos standing = this.f_24974_.m_20183_();
        BlockState stateAt = this.f_24974_.m_9236_().m_8055_(standing);
        VoxelShape shape = stateAt.m_60812_(this.f_24974_.m_9236_(), standing);
        // Waypoint is higher than a step AND we are close horizontally -> jump.
        boolean blockedAbove = dy > (double)this.f_24974_.m_274421_() && horizontalSqr < (double)Math.max(1.0f, this.f_24974_.m_20205_());
        // Feet are inside a solid shape that rises above them (doors and fences excluded).
        boolean trappedInStep = !shape.m_83281_() && this.f_24974_.m_20186_() < (double)standing.m_123342_() + shape.m_83297_(Direction.Axis.Y)
                && !stateAt.m_204336_(BlockTags.f_13103_) && !stateAt.m_204336_(BlockTags.f_13039_);
        // blockedAbove compares a squared distance to an unsquared width floor of 1.0. With width
        // 0.6 it fires within 1 block horizontally.
        if (blockedAbove || trappedInStep) {
            this.f_24974_.m_21569_().m_24901_();
            // JUMPING is not MOVE_TO, so the next call goes to the base class's handling of that
            // state.
            this.f_24981_ = Operation.JUMPING;
        }
    }
}
