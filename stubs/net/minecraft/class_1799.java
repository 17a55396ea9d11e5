// Stand-in for Minecraft's item stack (ItemStack): an item and its components, kept as typed text.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.method_10223("air"), "{}");

    private final class_1792 item;
    private final String components;

    public class_1799(class_1792 item, String components) {
        this.item = item;
        this.components = components;
    }

    /** Empty when the stack holds the air item. */
    public boolean method_7960() {
        return item == field_8037.item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public String method_57380() {
        return components;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    /** True when both stacks hold the same item with the same components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }
}
