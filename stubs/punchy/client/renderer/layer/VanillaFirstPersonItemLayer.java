// Stand-in for Punchy's first-person item layer: its tool kinds.
package punchy.client.renderer.layer;

public final class VanillaFirstPersonItemLayer {
    public enum ToolKind { NONE, SWORD, AXE, SHOVEL, MACE, SPEAR, BOW }
}
