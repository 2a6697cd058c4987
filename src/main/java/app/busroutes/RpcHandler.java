package app.busroutes;

import com.nornerel.core.raknet.BitStream;

import java.util.ArrayList;

import android.view.View;

import com.calledor.game.R;

import app.hud.ExpPanel;
import app.inventory.BitmapCallback;
import app.inventory.InventoryItem;
import app.inventory.InventoryPanel;
import io.sentry.util.a_2;
import hud.radial.IntList;
import hud.radial.RadialHud;
import network.PacketReceiver;

/**
 * Takes the custom RPCs of one screen and applies them to it; the kind says which screen target is:
 * 0 the bus routes (BUS_ROUTES), 2 the experience bar (EXP), 3 the inventory (INVENTORY), 4 the radial HUD (RADIAL). Each packet starts with a sub-code byte, and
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
            case 0:
                BusRoutesFragment.readRoutes((BusRoutesFragment) target, stream);
                break;
            case 2:
                readExp((ExpPanel) target, stream);
                break;
            case 3:
                readInventory((InventoryPanel) target, stream);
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
     * Sub-code 0 opens the inventory with the items: the count held and the most it holds, an int
     * count of items and for each its id, name, description, count (-1: none shown), a temporary
     * byte (1 marks the item temporary), model type and icon id, and when the icon id is -1 the
     * icon's name. 1 closes it; 2 gives the five weapon slots' ids (-1 an empty slot); 3 the details
     * of the item with the id that follows (the one the player picked: its name, description, count
     * and picture).
     */
    private static void readInventory(InventoryPanel panel, BitStream stream) {
        byte sub = stream.readByte();
        if (sub == 0) {
            panel.currentCount = stream.readInt();
            panel.maxCount = stream.readInt();
            panel.items.clear();
            int count = stream.readInt();
            for (int i = 0; i < count; i++) {
                InventoryItem item = new InventoryItem();
                item.id = stream.readInt();
                item.title = stream.readString(stream.readInt());
                item.description = stream.readString(stream.readInt());
                item.count = stream.readInt();
                item.visible = stream.readByte() == 1;
                item.modelId = stream.readInt();
                item.iconId = stream.readInt();
                item.iconName = item.iconId == -1 ? stream.readString(stream.readInt()) : "";
                panel.items.add(item);
            }
            panel.toggle();
            panel.updateCount();
            panel.updateStats(true);
            panel.updateWeapons();
        } else if (sub == 1) {
            panel.show();
        } else if (sub == 2) {
            panel.weaponIds.clear();
            for (int i = 0; i < 5; i++) panel.weaponIds.add(stream.readInt());
            panel.updateWeapons();
        } else if (sub == 3) {
            int id = stream.readInt();
            if (!panel.hasView()) return;
            for (Object o : panel.items) {
                InventoryItem item = (InventoryItem) o;
                if (item.id != id) continue;
                panel.itemNameText.setText(item.title);
                panel.itemDescText.setText(item.description);
                panel.itemCountText.setVisibility(item.count != -1 ? View.VISIBLE : View.GONE);
                panel.itemCountText.setText(String.valueOf(item.count));
                panel.itemRender.clearAnimation();
                panel.itemRender.setAlpha(0f);
                panel.itemRender.setImageDrawable(null);
                // The picture as the grid's cell has it: by name, by icon id, or the rendered model.
                if (item.iconId == -1 || item.modelId == -1) {
                    if (item.iconId == -1) a_2.c(panel.itemRender, item.iconName, panel.activity);
                    else a_2.b(panel.itemRender, item.iconId, panel.activity);
                    panel.itemRender.animate().alpha(1f).setDuration(300);
                } else {
                    int size = panel.activity.getResources().getDimensionPixelSize(R.dimen._160sdp);
                    panel.activity.getSnapShotHelper().RequestSnapShot(item.modelId, item.iconId, 0, 0, 20f, 180f, 45f, 1f, size, size, new BitmapCallback(panel, 1));
                }
                break;
            }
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
