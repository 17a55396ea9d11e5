// Stand-in for Minecraft's client (MinecraftClient): the player and the current server entry.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_642 currentServer;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_642 method_1558() {
        return currentServer;
    }
}
