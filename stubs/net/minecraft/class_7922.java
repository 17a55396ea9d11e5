// Stand-in for Minecraft's item registry (a defaulted registry): one item per "namespace:path" id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7922 {
    private final Map<String, class_1792> items = new ConcurrentHashMap<>();

    /** The item of an id; a bare id gets the "minecraft:" namespace. */
    public class_1792 method_10223(String id) {
        return items.computeIfAbsent(id.contains(":") ? id : "minecraft:" + id, class_1792::new);
    }

    /** The "namespace:path" id of an item. */
    public String method_10221(class_1792 item) {
        return item.id;
    }
}
