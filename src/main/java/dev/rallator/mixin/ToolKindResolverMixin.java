/*
 * Lets SwapRules override two static tool-kind lookups in an external renderer, one for each
 * layer. A non-null SwapRules answer is returned and cancels the original lookup, while null lets
 * the original resolve with its own fallback argument.
 */
package dev.rallator.mixin;

import dev.rallator.SwapRules;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "punchy/client/render/ToolKindResolver", remap = false)
public abstract class ToolKindResolverMixin {
	@Inject(
		method = "resolveItemKind(Lnet/minecraft/class_1799;Lpunchy/client/renderer/layer/VanillaFirstPersonItemLayer$ToolKind;)Lpunchy/client/renderer/layer/VanillaFirstPersonItemLayer$ToolKind;",
		at = @At("HEAD"),
		cancellable = true,
		remap = false,
		require = 0
	)
	private static void rallator$itemKind(class_1799 stack, @Coerce Object fallback, CallbackInfoReturnable<Object> cir) {
		Object kind = SwapRules.itemKindFor(stack);
		if (kind != null) {
			cir.setReturnValue(kind);
		}
	}

	@Inject(
		method = "resolveArmKind(Lnet/minecraft/class_1799;Lpunchy/client/renderer/layer/PlayerArmModelLayer$ToolKind;)Lpunchy/client/renderer/layer/PlayerArmModelLayer$ToolKind;",
		at = @At("HEAD"),
		cancellable = true,
		remap = false,
		require = 0
	)
	private static void rallator$armKind(class_1799 stack, @Coerce Object fallback, CallbackInfoReturnable<Object> cir) {
		// This follows the same pattern as the item hook but uses the arm-layer mapping from
		// SwapRules.
		Object kind = SwapRules.armKindFor(stack);
		if (kind != null) {
			cir.setReturnValue(kind);
		}
	}
}
