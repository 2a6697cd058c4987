/*
 * RecyclerView adapter for the touchpad contact list. Each ContactItem is bound to a name line and
 * a number line. A row whose title equals the localized "selected" string is drawn differently and
 * sends taps to a BuyLogClickListener instead of a ContactClickListener. Text colours follow the
 * owner's menuState, and selectedIndex highlights a single row. The list is shared by reference
 * with the caller.
 */
package app.touchpad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.buylog.BuyLogClickListener;
import app.donate.ContactClickListener;
import com.melmemex.core.managers.ButtonAnimator;
import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class ContactAdapter extends TrackedAdapter {
    public final TouchpadScreen owner;
    public final Activity context;
    public final ArrayList<ContactItem> items;
    /**
     * Index of the highlighted row; the constructor's -1 means no row is highlighted.
     */
    public int selectedIndex;

    public ContactAdapter(ArrayList<ContactItem> arrayList, Activity activity, TouchpadScreen fragment) {
        this.selectedIndex = -1;
        this.items = arrayList;
        this.context = activity;
        this.owner = fragment;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they stay stable only while the list order is unchanged.
        return i;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        return new ContactViewHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.touchpad_sms_new_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolderBase;
        ContactItem contactItem = (ContactItem) this.items.get(i);
        String str = contactItem.title;
        Activity activity = this.context;
        String string = activity.getResources().getString(R.string.fragment_touchpad_manager_selected);
        View view = contactViewHolder.itemView;
        TextView textView = contactViewHolder.numberText;
        TextView textView2 = contactViewHolder.nameText;
        TouchpadScreen fragment = this.owner;
        // Matching uses the exact title text, so it follows the current locale; string.equals also
        // accepts a null title without throwing.
        if (string.equals(str)) {
            if (fragment.menuState == 1) {
                textView2.setTextColor(Color.WHITE);
            } else {
                textView2.setTextColor(505356063);
            }
            textView2.setText(activity.getResources().getString(R.string.fragment_touchpad_manager_selected));
            textView.setVisibility(View.GONE);
            view.setOnTouchListener(new ButtonAnimator(activity, view));
            view.setOnClickListener(new BuyLogClickListener(this, 24));
        } else {
            // The highlight colour takes precedence over the theme colours, so with selectedIndex
            // 2, row 2 stays highlighted in either menuState.
            if (this.selectedIndex == i) {
                textView2.setTextColor(-13338378);
                textView.setTextColor(-13338378);
            } else if (fragment.menuState == 1) {
                textView2.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
            } else {
                textView2.setTextColor(-14737633);
                textView.setTextColor(-14737633);
            }
            textView2.setText(contactItem.title);
            textView.setText(contactItem.subtitle);
            view.setOnTouchListener(new ButtonAnimator(activity, view));
            // Passes this position and item with mode 3 to the listener for the tapped row.
            view.setOnClickListener(new ContactClickListener(this, i, contactItem, 3));
        }
    }
}
