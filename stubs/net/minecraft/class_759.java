// Stand-in for Minecraft's held-item renderer (HeldItemRenderer): the main-hand stack it draws.
package net.minecraft;

public class class_759 {
    private class_1799 field_4047 = class_1799.field_8037;

    /** Whether the last method_3220 replayed the equip animation. */
    public boolean equipReplayed;

    /** Once a frame: a main-hand stack that differs from the drawn one in item or components is equipped again. */
    public void method_3220() {
        class_1799 current = class_310.method_1551().field_1724.method_6047();
        equipReplayed = !class_1799.method_31577(field_4047, current);
        field_4047 = current;
    }
}
