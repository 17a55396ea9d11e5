// Stand-in for Minecraft's client player (ClientPlayerEntity): the main-hand stack.
package net.minecraft;

public final class class_746 {
    public class_1799 mainHand = class_1799.field_8037;

    public class_1799 method_6047() {
        return mainHand;
    }
}
