/*
 * Handles the two buttons of the confirm dialog that LinkClickListener opens: mode 0 clears the
 * dialog's buttons and posts the chosen entry to the social URL, and mode 1 or any other value
 * only clears the buttons.
 */
package app.ui;

import android.util.Pair;
import android.view.View;

import app.dispatch.TaskDispatcher;

import java.util.LinkedList;

public final class ConfirmClickListener implements View.OnClickListener {
    public final LinkClickListener owner;

    public final int mode;

    public ConfirmClickListener(LinkClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Both modes look the dialog up on the activity of the owner's SocialFragment and
                // clear its buttons before doing anything else.
                MessageDialog dialog = (MessageDialog) ((SocialFragment) this.owner.holder.h).activity.getScreen(MessageDialog.class);
                dialog.clearButtons();

                LinkedList<Pair<String, String>> post = new LinkedList<>();
                // The posted value is the string at the owner's index in an array held by the
                // owner's holder, sent under the single form key "social".
                post.add(new Pair<>("social", ((String[]) this.owner.holder.b)[this.owner.index]));

                ((SocialFragment) this.owner.holder.h).activity.network.request((SocialFragment) this.owner.holder.h, ((SocialFragment) this.owner.holder.h).activity.urls.socialUrl, post, false, true, new TaskDispatcher(this, 14), null);
                break;
            case 1:
            default:
                MessageDialog msgDialog = (MessageDialog) ((SocialFragment) this.owner.holder.h).activity.getScreen(MessageDialog.class);
                msgDialog.clearButtons();
                break;
        }
    }
}
