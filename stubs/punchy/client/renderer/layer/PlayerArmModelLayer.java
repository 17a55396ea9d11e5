// Stand-in for Punchy's arm model layer: its tool kinds, fewer than the item layer's.
package punchy.client.renderer.layer;

public final class PlayerArmModelLayer {
    public enum ToolKind { NONE, SWORD, AXE, SHOVEL, MACE }
}
