// Stand-in for Minecraft's item (Item): one instance per registry id.
package net.minecraft;

public final class class_1792 {
    final String id;

    class_1792(String id) {
        this.id = id;
    }
}
