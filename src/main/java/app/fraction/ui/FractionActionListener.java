/*
 * Handles the taps of an ad editor screen by action code. Code 0 sends a response; 1 composes ad
 * text from the queued catalog items and a price; 2 copies the manual input into the preview; 3
 * sends the preview text over a fraction RPC; any other code steps back into the catalog. It reads
 * and writes the views, queue and frames of the QuestsEditFragment, so it must run only while that
 * fragment's view holder exists.
 */
package app.fraction.ui;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

import java.util.ArrayList;
import java.util.Locale;

public final class FractionActionListener implements View.OnClickListener {
    public final int action;
    public final QuestsEditFragment fragment;

    public FractionActionListener(QuestsEditFragment questsEditFragment, int i) {
        this.action = i;
        this.fragment = questsEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuestsEditFragment questsEditFragment = this.fragment;
        switch (this.action) {
            case 0:
                NvEventQueueActivity.getInstance().getFractionManager().SendResponse(55, 1, 0);
                return;
            case 1:
                // -1 marks a missing price: empty or non-numeric input fails to parse and leaves
                // this value unchanged.
                int parseInt = -1;
                try {
                    parseInt = Integer.parseInt(questsEditFragment.views.frame2Input.getText().toString());
                } catch (NumberFormatException unused) {
                }
                // Build the advertisement text from the selected items and the price
                StringBuilder builder = new StringBuilder();
                for (CatalogItem catalogItem : (ArrayList<CatalogItem>) questsEditFragment.queueItems) {
                    int parentId = catalogItem.parentId;
                    // Items under parent 2 are always skipped, as are items with child 52. Under
                    // parent 3, only items whose child is Integer.MAX_VALUE or 53 are kept.
                    if (parentId != 2) {
                        int childId = catalogItem.childId;
                        if (childId != 52 && (parentId != 3 || childId == Integer.MAX_VALUE || childId == 53)) {
                            String str2 = catalogItem.text;
                            // Parent 0 text is appended with no leading space. Parents 1 and 60
                            // are lowercased in full, parent 52 only at its first letter, and all
                            // other parents are appended unchanged, each after a space. For
                            // example, (0, "Sell") followed by (1, "House") gives "Sell house".
                            if (parentId == 0) {
                                builder.append(str2);
                            } else if (parentId == 1 || parentId == 60) {
                                builder.append(" ");
                                builder.append(str2.toLowerCase(Locale.ROOT));
                            } else if (parentId == 52) {
                                builder.append(" ");
                                if (str2 != null && !str2.isEmpty()) {
                                    str2 = Character.toLowerCase(str2.charAt(0)) + str2.substring(1);
                                }
                                builder.append(str2);
                            } else {
                                builder.append(" ");
                                builder.append(str2);
                            }
                        }
                    }
                }
                // A price of 0 is treated the same as no price. For 1500, the code appends the
                // valute_1 string, the readable form of 1500 and the valute string, each separated
                // by a space; otherwise it appends the price string.
                if (parseInt != -1 && parseInt != 0) {
                    builder.append(" " + questsEditFragment.getContext().getResources().getString(R.string.fragment_fraction_adv_valute_1) + " ");
                    builder.append(com.melmemex.core.util.Util.convertToReadableValue(parseInt));
                    builder.append(" " + questsEditFragment.getContext().getResources().getString(R.string.fragment_fraction_adv_valute));
                } else {
                    builder.append(" " + questsEditFragment.getContext().getResources().getString(R.string.fragment_fraction_adv_price));
                }
                String str = builder.toString();
                // Empty text falls back to manual editing: frame 2 is shown with its input
                // prefilled from the start text.
                if (str.isEmpty()) {
                    questsEditFragment.views.frame3Input.setText(questsEditFragment.views.startText.getText());
                    questsEditFragment.showFrame(2);
                    return;
                }
                // Non-empty text goes to the preview and frame 3 is shown.
                questsEditFragment.views.frame4Text.setText(str);
                questsEditFragment.showFrame(3);
                return;
            case 2:
                // If the manual input is empty, nothing happens and frame 2 stays on screen.
                if (questsEditFragment.views.frame3Input.getText().length() > 0) {
                    questsEditFragment.views.frame4Text.setText(questsEditFragment.views.frame3Input.getText());
                    questsEditFragment.showFrame(3);
                    return;
                }
                return;
            case 3:
                String obj = questsEditFragment.views.frame4Text.getText().toString();
                if (!obj.isEmpty()) {
                    // try-with-resources closes the BitStream once the RPC has been sent.
                    try (BitStream bitStream = new BitStream()) {
                        // Packet layout is 55, 2, 0, then the text length, then the text itself;
                        // the same length is also passed to writeString.
                        bitStream.write(55);
                        bitStream.write(2);
                        bitStream.write(0);
                        bitStream.write(obj.length());
                        bitStream.writeString(obj.length(), obj);
                        NvEventQueueActivity.getInstance().getRakClient().SendRPC(RpcId.FRACTION, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                    }
                }
                return;
            default:
                // With an empty queue, this returns to frame 0 and category 0. Otherwise it opens
                // the category named by the last queued item's child; for example, a last item
                // with child 7 shows category 7.
                if (questsEditFragment.queueItems.isEmpty()) {
                    questsEditFragment.showFrame(0);
                    questsEditFragment.showCategory(0);
                    return;
                }
                questsEditFragment.showFrame(0);
                ArrayList arrayList = questsEditFragment.queueItems;
                questsEditFragment.showCategory(((CatalogItem) arrayList.get(arrayList.size() - 1)).childId);
                return;
        }
    }
}
