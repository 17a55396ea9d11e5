// Stand-in for Punchy's hand equip state: whether the held item changed since the last frame.
package punchy.client.state;

import net.minecraft.class_1799;

public class HandEquipStateMachine {

    public boolean hasItemChanged(class_1799 previous, class_1799 current) {
        return !class_1799.method_31577(previous, current);
    }
}
