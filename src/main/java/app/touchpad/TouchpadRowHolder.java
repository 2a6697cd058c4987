package app.touchpad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;

import app.views.Holder;
import recycler.ViewHolderBase;

/**
 * The row of the phone's plain lists (contacts and calls, SMS threads, the blacklist, the header
 * panel's entries, the wallpapers): a picture, a name and a second line, and the selection mark.
 * A row's layout has only the views its list shows; the others stay null.
 */
public final class TouchpadRowHolder extends ViewHolderBase implements Holder {
    public final ImageView image;
    public final ImageView selectedImage;
    public final TextView nameText;
    public final TextView numberText;

    public TouchpadRowHolder(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.selectedImage = (ImageView) view.findViewById(R.id.selected);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.numberText = (TextView) view.findViewById(R.id.number);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
