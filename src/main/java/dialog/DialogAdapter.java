/*
 * Shows a list of strings as selectable dialog rows, either as one column or, when tabbed, as up
 * to four tab-separated columns whose widths every row shares. Binding position 0 measures every
 * item to size the columns. Each bind then sizes and fills the row's four fields, highlights the
 * row at selectedIndex and wires a click handler that changes or confirms the selection. The
 * selected row's index and first-column text are written into the DialogManager held by
 * secondaryManager, which must be set before binding.
 */
package dialog;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import app.views.TrackedAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerel.core.ui.dialog.DialogManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.util.Util;

import recycler.ViewHolderBase;

import java.util.ArrayList;

public final class DialogAdapter extends TrackedAdapter {
    public final NvEventQueueActivity activity;
    /**
     * Holds the widest measured text plus padding for each of the four possible columns, shared by
     * every row so the columns line up.
     */
    public final int[] columnWidths = {0, 0, 0, 0};
    /**
     * Number of visible columns: 1 for plain lists, otherwise the largest column count among the
     * items, capped at 4.
     */
    public int columnCount = 1;
    public final int colorId;
    public final Animation hideAnimation;
    public boolean matchWidth = false;
    public boolean measured = false;
    public final Animation selectAnimation;
    public final Animation showAnimation;
    public int selectedIndex = 0;
    public View selectedView;
    public DialogButtonListener primaryManager;
    public DialogButtonListener secondaryManager;
    public final ArrayList items;
    public final boolean tabbed;

    public DialogAdapter(ArrayList<String> arrayList, NvEventQueueActivity nvEventQueueActivity, Animation animation, Animation animation2, Animation animation3, boolean tabbed, int colorId) {
        this.items = arrayList;
        this.activity = nvEventQueueActivity;
        this.showAnimation = animation;
        this.hideAnimation = animation2;
        this.selectAnimation = animation3;
        this.tabbed = tabbed;
        this.colorId = colorId;
    }

    @Override // app.views.TrackedAdapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // app.views.TrackedAdapter
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        DialogItemHolder holder = (DialogItemHolder) viewHolder;
        TextView[] fields = holder.fieldViews;
        boolean tabbed = this.tabbed;
        ArrayList items = this.items;
        // Column sizes are recomputed whenever position 0 is bound while measured is false. The
        // widths are reset first so that a shorter list does not keep old maxima.
        if (position == 0 && !this.measured) {
            TextView textView = fields[0];
            int[] widths = this.columnWidths;
            widths[0] = 0;
            widths[1] = 0;
            widths[2] = 0;
            widths[3] = 0;
            this.columnCount = 1;
            for (int i = 0; i < items.size(); i++) {
                String item = (String) items.get(i);
                if (!tabbed) {
                    // Width is measured on the text after Util.getColoredString, turned back into
                    // a plain string, plus _9sdp of padding.
                    int width = Util.getTextWidth(Util.getColoredString(item).toString(), textView.getPaint()) + this.activity.getResources().getDimensionPixelSize(R.dimen._9sdp);
                    if (this.columnWidths[0] < width) {
                        this.columnWidths[0] = width;
                    }
                } else {
                    // For example, items "A\tB\tC" and "D\tE" give columnCount 3, and
                    // columnWidths[0] becomes the larger of the widths of A and D plus the
                    // padding. Pieces past the fourth are ignored.
                    String[] columns = item.split("\t");
                    int length = columns.length;
                    if (length > 4) {
                        length = 4;
                    }
                    int count = this.columnCount;
                    if (count < length) {
                        count = length;
                    }
                    this.columnCount = count;
                    for (int column = 0; column < length; column++) {
                        int width = Util.getTextWidth(Util.getColoredString(columns[column]).toString(), textView.getPaint()) + this.activity.getResources().getDimensionPixelSize(R.dimen._9sdp);
                        if (this.columnWidths[column] < width) {
                            this.columnWidths[column] = width;
                        }
                    }
                }
            }
        }
        // Text is cleared in every visible field so that a recycled holder does not keep a column
        // this row lacks.
        for (int column = 0; column < 4; column++) {
            if (this.columnCount <= column) {
                fields[column].setVisibility(View.GONE);
            } else {
                fields[column].setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = fields[column].getLayoutParams();
                layoutParams.width = this.columnWidths[column];
                fields[column].setLayoutParams(layoutParams);
                fields[column].setText("");
            }
        }
        String item = (String) items.get(position);
        if (!tabbed) {
            fields[0].setText(Util.getColoredString(item));
        } else {
            String[] columns = item.split("\t");
            int length = columns.length;
            if (length > 4) {
                length = 4;
            }
            for (int column = 0; column < 4; column++) {
                if (length > column) {
                    fields[column].setText(Util.getColoredString(columns[column]));
                }
            }
        }
        // Rebinding the selected row restores its highlight and selectedView reference. It also
        // pushes the row's index and first-column text into the manager, keeping them in step
        // after scrolling.
        if (this.selectedIndex == position) {
            this.selectedView = holder.background;
            holder.background.setVisibility(View.VISIBLE);
            String string = fields[0].getText().toString();
            DialogButtonListener listener = this.secondaryManager;
            DialogManager dialogManager = listener.manager;
            if (position != -1) {
                dialogManager.selectedIndex = position;
                dialogManager.inputText = string;
            }
        } else {
            holder.background.setVisibility(View.GONE);
        }
        View view = holder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // -1 is match_parent and -2 is wrap_content.
        layoutParams.width = this.matchWidth ? -1 : -2;
        view.setLayoutParams(layoutParams);
        // Mode 2 is the row-click branch of DialogClickHandler.
        view.setOnClickListener(new DialogClickHandler(2, this, holder));
        int colorId = this.colorId;
        // A colorId of -1 means no tint, and it also picks the older row layout in
        // onCreateViewHolder.
        if (colorId != -1) {
            holder.background.setBackgroundTintList(this.activity.getDialogManager().getTintList(colorId));
            ColorStateList tintList = this.activity.getDialogManager().getTintList(colorId);
            holder.negativeBackground.setBackgroundTintList(tintList);
        }
        view.invalidate();
    }

    @Override // app.views.TrackedAdapter
    public final ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        return new DialogItemHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(this.colorId != -1 ? R.layout.dialog_item : R.layout.dialog_item_old, (ViewGroup) recyclerView, false));
    }
}
