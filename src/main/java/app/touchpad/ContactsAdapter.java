package app.touchpad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import app.views.TrackedAdapter;
import recycler.ViewHolderBase;

import java.util.ArrayList;

/**
 * The phone page's list: the calls (mode 0, sub-code 4: a call's label under its name) or the
 * contacts (mode 1, sub-code 5: the number under the name). A tap selects the row and opens its
 * frame on the phone page: the call frame for a call, the contact frame for a contact, whose buttons
 * act on the selected row (TouchpadClickHandler). selectedIndex -1: no row selected.
 */
public final class ContactsAdapter extends TrackedAdapter {
    public final ArrayList<ContactInfo> items;
    public final Activity context;
    public final TouchpadScreen owner;
    public int selectedIndex = -1;
    public int mode = 0;

    public ContactsAdapter(ArrayList<ContactInfo> list, Activity activity, TouchpadScreen owner) {
        this.items = list;
        this.context = activity;
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
        return new TouchpadRowHolder(androidx.activity.d_2.h(recyclerView, R.layout.touchpad_row_item, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        super.onBindViewHolder(viewHolderBase, i);
        TouchpadRowHolder holder = (TouchpadRowHolder) viewHolderBase;
        ContactInfo contact = this.items.get(i);
        io.sentry.util.a_2.c(holder.image, "touchpad_cont_bg_" + contact.iconKey, this.context);
        holder.nameText.setText(contact.name);
        holder.numberText.setText(this.mode == 0 ? contact.label : contact.phone);
        // The selected row is blue, the others take the theme's text colour.
        int color = this.selectedIndex == i ? -13338378 : (this.owner.menuState == 1 ? -1 : -14737633);
        holder.nameText.setTextColor(color);
        holder.numberText.setTextColor(color);
        holder.itemView.setOnClickListener(v -> select(i));
    }

    /**
     * Selects the row and shows it in the call frame (mode 1 of the page) or the contact frame (2).
     */
    public void select(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
        ContactInfo contact = this.items.get(position);
        TouchpadPhoneFragment phone = this.owner.dialPanel;
        String picture = "touchpad_cont_bg_" + contact.iconKey;
        if (this.mode == 0) {
            phone.setMode(1);
            io.sentry.util.a_2.a(phone.callBackBackground, picture, this.context);
            phone.callNameView.setText(contact.name);
            phone.callNumberView.setText(contact.phone);
        } else {
            phone.setMode(2);
            io.sentry.util.a_2.a(phone.contactBackground, picture, this.context);
            phone.contactNameView.setText(contact.name);
            phone.contactNumberView.setText(contact.phone);
        }
    }
}
