// Stand-in for Fabric API's client command source: the player, and feedback as a chat line on standard output.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class FabricClientCommandSource {

    public class_746 getPlayer() {
        return class_310.method_1551().field_1724;
    }

    public void sendFeedback(class_2561 message) {
        System.out.println(message.getString());
    }
}
