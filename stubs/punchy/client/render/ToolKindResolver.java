// Stand-in for Punchy's tool-kind resolver: its own answer is the kind named by the last "_" part of the item id.
package punchy.client.render;

import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_7923;

import punchy.client.renderer.layer.PlayerArmModelLayer;
import punchy.client.renderer.layer.VanillaFirstPersonItemLayer;

public final class ToolKindResolver {

    public static VanillaFirstPersonItemLayer.ToolKind resolveItemKind(class_1799 stack, VanillaFirstPersonItemLayer.ToolKind fallback) {
        return byName(stack, fallback);
    }

    public static PlayerArmModelLayer.ToolKind resolveArmKind(class_1799 stack, PlayerArmModelLayer.ToolKind fallback) {
        return byName(stack, fallback);
    }

    private static <E extends Enum<E>> E byName(class_1799 stack, E fallback) {
        String[] parts = class_7923.field_41178.method_10221(stack.method_7909()).split("[:_]");
        String name = parts[parts.length - 1].toUpperCase(Locale.ROOT);
        for (E kind : fallback.getDeclaringClass().getEnumConstants()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return fallback;
    }
}
