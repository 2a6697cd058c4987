package app.donate;

import android.view.View;

import app.touchpad.ContactAdapter;
import app.touchpad.ContactItem;
import app.touchpad.TouchpadSmsFragment;

/**
 * A tap on a row of a contact list; the kind says which list. Kind 3: the new SMS's contact picker
 * (ContactAdapter): the contact at position becomes the recipient, its number (the row's second
 * line) the number the SMS goes to.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final Object item;
    public final int kind;

    public ContactClickListener(Object adapter, int position, Object item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                ContactAdapter contacts = (ContactAdapter) adapter;
                TouchpadSmsFragment sms = contacts.owner.smsController;
                contacts.selectedIndex = position;
                sms.recipientNumber = ((ContactItem) item).subtitle;
                sms.selectContact(position);
                contacts.notifyDataSetChanged();
                break;
            }
        }
    }
}
