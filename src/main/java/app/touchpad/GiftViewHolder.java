/*
 * Holds the views of one grid cell for AvatarAdapter: the main image, a block overlay, a selected
 * marker and the clickable card, each looked up once by id when the holder is created. The attach
 * and detach hooks that Holder requires do nothing.
 */
package app.touchpad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.Holder;

public final class GiftViewHolder extends ViewHolderBase implements Holder {
  public final CardView buttonCard;
  public final ImageView blockImage;
  public final ImageView image;
  public final ImageView selectedImage;

  public GiftViewHolder(AvatarAdapter avatarAdapter, View view) {
    super(view);
    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.bg);
    this.image = (ImageView) view.findViewById(com.appsflyer.R.id.image);
    this.blockImage = (ImageView) view.findViewById(R.id.block);
    this.selectedImage = (ImageView) view.findViewById(R.id.selected);
    this.buttonCard = (CardView) view.findViewById(R.id.btn);
  }

  public void onAttach() {
  }

  public void onDetach() {
  }
}
