/*
 * Makes an external hand-equip state machine report two stacks as unchanged when
 * SwapRules.shouldStabilize accepts them, and any other pair falls through to its own comparison.
 */
package dev.rallator.mixin;

import dev.rallator.SwapRules;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "punchy/client/state/HandEquipStateMachine", remap = false)
public abstract class HandEquipStateMachineMixin {
	// Report "unchanged" when the stacks differ only in ways SwapRules considers noise.
	@Inject(
		method = "hasItemChanged(Lnet/minecraft/class_1799;Lnet/minecraft/class_1799;)Z",
		at = @At("HEAD"),
		cancellable = true,
		remap = false,
		require = 0
	)
	private void rallator$ignoreComponentNoise(class_1799 previous, class_1799 current, CallbackInfoReturnable<Boolean> cir) {
		if (SwapRules.shouldStabilize(previous, current)) {
			// Setting a return value cancels the original method.
			cir.setReturnValue(false);
		}
	}
}
