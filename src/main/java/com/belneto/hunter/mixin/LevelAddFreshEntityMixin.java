/*
 * Lets HunterManager veto an entity at the start of method_8649 on class_3218, before that
 * method's own body runs.
 */
package com.belneto.hunter.mixin;

import com.belneto.hunter.HunterManager;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public abstract class LevelAddFreshEntityMixin {

    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void hunter$refuseSecondHunter(class_1297 entity, CallbackInfoReturnable<Boolean> callback) {
        if (HunterManager.shouldRefuseJoin((class_3218) (Object) this, entity)) {
            // Setting a return value cancels the call, so the original body is skipped and the
            // caller gets false; otherwise the method runs unchanged.
            callback.setReturnValue(false);
        }
    }
}
