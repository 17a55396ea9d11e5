// Stand-in for the Minecraft client's main class: takes typed lines from standard input as a player's input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7923;

import punchy.client.render.ToolKindResolver;
import punchy.client.renderer.layer.PlayerArmModelLayer;
import punchy.client.renderer.layer.VanillaFirstPersonItemLayer;
import punchy.client.state.HandEquipStateMachine;

public final class Main {

    public static void main(String[] args) throws IOException {
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(dispatcher, null));
        FabricClientCommandSource source = new FabricClientCommandSource();
        class_759 renderer = new class_759();
        HandEquipStateMachine equip = new HandEquipStateMachine();
        class_1799 previous = class_1799.field_8037;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +", 3);
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            } else if (words[0].equals("hold")) {
                client.field_1724.mainHand = words.length < 2 ? class_1799.field_8037
                        : new class_1799(class_7923.field_41178.method_10223(words[1]), words.length < 3 ? "{}" : words[2]);
            } else if (words[0].equals("join")) {
                client.currentServer = new class_642(words.length < 2 ? "" : words[1]);
            } else if (words[0].equals("tick")) {
                renderer.method_3220();
                class_1799 stack = client.field_1724.method_6047();
                System.out.println("item " + ToolKindResolver.resolveItemKind(stack, VanillaFirstPersonItemLayer.ToolKind.NONE)
                        + ", arm " + ToolKindResolver.resolveArmKind(stack, PlayerArmModelLayer.ToolKind.NONE)
                        + ", item changed " + equip.hasItemChanged(previous, stack)
                        + ", equip replayed " + renderer.equipReplayed);
                previous = stack;
            }
        }
    }
}
