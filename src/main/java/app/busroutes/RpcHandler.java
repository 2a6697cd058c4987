package app.busroutes;

import com.nornerel.core.raknet.BitStream;

import java.util.ArrayList;

import app.hud.ExpPanel;
import hud.radial.IntList;
import hud.radial.RadialHud;
import network.PacketReceiver;

/**
 * Takes the custom RPCs of one screen and applies them to it; the kind says which screen target is:
 * 2 the experience bar (EXP), 4 the radial HUD (RADIAL). Each packet starts with a sub-code byte, and
 * its fields follow in the order read here, which must match the sender's.
 */
public final class RpcHandler implements PacketReceiver {
    public final Object target;
    public final int kind;

    public RpcHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(BitStream stream) {
        switch (kind) {
            case 2:
                readExp((ExpPanel) target, stream);
                break;
            case 4:
                readRadial((RadialHud) target, stream);
                break;
        }
    }

    /**
     * Sub-code 0: the level, the exp it starts from, the exp that ends this level, the level after
     * the gain, the exp reached there and that level's end (ExpPanel.showLevel); 1 closes the bar.
     */
    private static void readExp(ExpPanel panel, BitStream stream) {
        byte sub = stream.readByte();
        if (sub == 0) {
            int level = stream.readInt();
            int startExp = stream.readInt();
            int nextLevelExp = stream.readInt();
            int nextLevel = stream.readInt();
            int endExp = stream.readInt();
            int maxExp = stream.readInt();
            panel.showLevel(level, startExp, nextLevelExp, nextLevel, endExp, maxExp);
        } else if (sub == 1) {
            panel.show();
        }
    }

    /**
     * Sub-code 0: the items, an int count and for each its icon id and the int-counted ids of its
     * sub-items; they open the HUD, or rebuild its ring when it is open. An empty list, and sub-code
     * 1, close it.
     */
    private static void readRadial(RadialHud hud, BitStream stream) {
        byte sub = stream.readByte();
        if (sub != 0) {
            if (sub == 1) hud.show();
            return;
        }
        ArrayList<IntList> items = new ArrayList<>();
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            int id = stream.readInt();
            ArrayList<Integer> values = new ArrayList<>();
            int subCount = stream.readInt();
            for (int k = 0; k < subCount; k++) values.add(stream.readInt());
            items.add(new IntList(id, values));
        }
        if (items.isEmpty()) {
            hud.show();
            return;
        }
        hud.icons.clear();
        hud.icons.addAll(items);
        hud.copyItems(items);
        if (hud.isActive()) {
            // An open HUD drops the item picked on its ring and places the new items
            hud.selectedIndex = -1;
            hud.primaryRadial.setSelectedArcIndex(-1);
            hud.clearSecondarySectors();
            hud.setupRing();
        } else {
            hud.toggle();
        }
    }
}
