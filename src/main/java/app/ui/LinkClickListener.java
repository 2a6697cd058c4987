/*
 * Reacts to a tap on a social link identified by index: mode 0 opens the link, and any other mode
 * asks for confirmation in a MessageDialog. That dialog's two buttons are ConfirmClickListener
 * modes 0 and 1, which read back this listener's holder and index.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.i4_2;

import com.calledor.game.R;

public final class LinkClickListener implements View.OnClickListener {
    public final i4_2 holder;
    public final int index;
    public final int mode;

    public LinkClickListener(i4_2 holder, int index, int mode) {
        this.holder = holder;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Index 2 first tries the store app's details page; on success it returns, and any
                // exception falls through to the plain link below.
                if (this.index == 2) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"));
                        intent.setPackage("com.android.vending");

                        ((SocialFragment) this.holder.h).activity.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                    }
                }

                try {
                    // The link is the holder's string at this index; an index outside the array or
                    // no app to open the link ends in the short browser-error toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((String[]) this.holder.e)[this.index]));
                    ((SocialFragment) this.holder.h).activity.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(((SocialFragment) this.holder.h).activity, R.string.launcher_browser_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
            default:
                MessageDialog msgDialog = (MessageDialog) ((SocialFragment) this.holder.h).activity.getScreen(MessageDialog.class);
                // The dialog text comes from a different holder array than the link, at the same
                // index.
                msgDialog.showMessage(R.drawable.ic_launcher_alert, ((String[]) this.holder.f)[this.index], ((SocialFragment) this.holder.h).activity.getResources().getString(R.string.launcher_next), ((SocialFragment) this.holder.h).activity.getResources().getString(R.string.launcher_cancel), new ConfirmClickListener(this, 0), new ConfirmClickListener(this, 1));
                break;
        }
    }
}
