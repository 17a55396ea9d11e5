/*
 * Before each method_3220 call on class_759, replaces the shadowed field_4047 with the player's
 * current method_6047 stack when both hold the same item but are different instances.
 */
package dev.rallator.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {
	@Shadow private class_1799 field_4047;

	@Inject(method = "method_3220", at = @At("HEAD"))
	private void rallator$keepStackOnComponentUpdate(CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		// With no player there is no stack to adopt, so the original method runs untouched.
		if (client.field_1724 == null) {
			return;
		}

		// Same item in a new stack instance: adopt it directly so no re-equip animation plays.
		class_1799 current = client.field_1724.method_6047();
		// Only a distinct instance of the same item is adopted, and an identical instance or a
		// different item leaves field_4047 to the original logic.
		if (
			!this.field_4047.method_7960()
				&& !current.method_7960()
				&& this.field_4047 != current
				&& this.field_4047.method_31574(current.method_7909())
		) {
			this.field_4047 = current;
		}
	}
}
