/*
 * RecyclerView adapter that shows AdvItem rows in the touchpad screen, tinting each row by the
 * owner's menuState and wiring row taps to an AdvClickListener. The list is held by reference, so
 * changes the caller makes appear after the adapter is notified. selectedPosition is only written
 * here, through selectItem.
 */
package app.touchpad;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class AdvItemAdapter extends TrackedAdapter {
  public final TouchpadScreen owner;
  public final Activity context;
  public final ArrayList<AdvItem> items;
  /**
   * The row whose details the panel shows (AdvClickListener), -1 for none.
   */
  public int selectedPosition = -1;

  public AdvItemAdapter(ArrayList<AdvItem> arrayList, Activity activity, TouchpadScreen fragment) {
    this.items = arrayList;
    this.context = activity;
    this.owner = fragment;
  }

  public void selectItem(int position) {
    this.selectedPosition = position;
  }

  public int getItemCount() {
    return this.items.size();
  }

  /**
   * Positions double as ids, so an item's id changes when the list is reordered or items are
   * removed.
   */
  public long getItemId(int i) {
    return (long) i;
  }

  /**
   * The view type is ignored; every row inflates the same layout.
   */
  public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
    return new QuestContactHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.touchpad_adv_item, recyclerView, false));
  }

  public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
    super.onBindViewHolder(viewHolderBase, i);
    QuestContactHolder questContactHolder = (QuestContactHolder) viewHolderBase;
    AdvItem advItem = (AdvItem) this.items.get(i);
    questContactHolder.nameText.setText(advItem.title);
    questContactHolder.bodyText.setText(advItem.description);
    Activity activity = this.context;
    // The background image is picked by resource name, so imageIndex 3 gives "touchpad_cont_bg_3".
    io.sentry.util.a_2.c(questContactHolder.iconImage, "touchpad_cont_bg_" + advItem.imageIndex, activity);
    int i2 = advItem.premiumLevel;
    ImageView imageView = questContactHolder.donateIcon;
    // premiumLevel 1, 2 or 3 shows the matching badge. Any other value, including 0 or negatives,
    // hides the badge.
    if (i2 == 1) {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_touchpad_adv_prem_1));
    } else if (i2 == 2) {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_touchpad_adv_prem_2));
    } else if (i2 != 3) {
      imageView.setVisibility(View.GONE);
    } else {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_touchpad_adv_prem_3));
    }
    // Both branches set the tint and both text colours, so a recycled row never keeps the other
    // theme's look. menuState 1 gets white text; any other value gets a white background tint with
    // dark text.
    if (this.owner.menuState == 1) {
      questContactHolder.itemView.findViewById(R.id.bg).setBackgroundTintList(ColorStateList.valueOf(-13882322));
      questContactHolder.nameText.setTextColor(Color.WHITE);
      questContactHolder.bodyText.setTextColor(Color.WHITE);
    } else {
      questContactHolder.itemView.findViewById(R.id.bg).setBackgroundTintList(ColorStateList.valueOf(-1));
      questContactHolder.nameText.setTextColor(-14737633);
      questContactHolder.bodyText.setTextColor(-14737633);
    }
    // A new listener is made on every bind, capturing this position, item and holder.
    questContactHolder.background.setOnClickListener(new AdvClickListener(this, i, advItem, questContactHolder));
  }
}
