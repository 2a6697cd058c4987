/*
 * RecyclerView adapter that lays out SmsMessage entries as chat bubbles in the touchpad screen.
 * Side 0 aligns a bubble to the end with white text on a fixed tint. Any other side aligns it to
 * the start, with colours taken from the owner's menuState. Each bind fades the row in from
 * transparent over 150 ms.
 */
package app.touchpad;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.R;

import recycler.ViewHolderBase;
import app.views.TrackedAdapter;

import java.util.ArrayList;

public final class SmsMessageAdapter extends TrackedAdapter {
  public final TouchpadScreen owner;
  public final ArrayList<SmsMessage> items;

  public SmsMessageAdapter(ArrayList<SmsMessage> arrayList, Activity activity, TouchpadScreen fragment) {
    this.items = arrayList;
    this.owner = fragment;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public long getItemId(int i) {
    return (long) i;
  }

  @Override
  public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int i) {
    return new QuestMessageHolder(this, androidx.activity.d_2.h(recyclerView, R.layout.touchpad_sms_message_item, recyclerView, false));
  }

  @Override
  public void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
    super.onBindViewHolder(viewHolderBase, i);
    QuestMessageHolder questMessageHolder = (QuestMessageHolder) viewHolderBase;
    SmsMessage smsMessage = (SmsMessage) this.items.get(i);
    // The cast assumes the bubble's parent is a FrameLayout. Gravity is set in both branches, so a
    // recycled row is always realigned.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) questMessageHolder.background.getLayoutParams();
    int i2 = smsMessage.side;
    View view = questMessageHolder.contentLayout;
    TextView textView = questMessageHolder.dateText;
    TextView textView2 = questMessageHolder.messageText;
    if (i2 == 0) {
      layoutParams.gravity = GravityCompat.END;
      questMessageHolder.background.setLayoutParams(layoutParams);
      view.setBackgroundTintList(ColorStateList.valueOf(-16746241));
      textView2.setTextColor(Color.WHITE);
      textView.setTextColor(Color.WHITE);
    } else {
      layoutParams.gravity = GravityCompat.START;
      questMessageHolder.background.setLayoutParams(layoutParams);
      // menuState 0 uses one tint with dark text; every other value uses another tint with white
      // text.
      if (this.owner.menuState == 0) {
        view.setBackgroundTintList(ColorStateList.valueOf(-1447445));
        textView2.setTextColor(-14737633);
        textView.setTextColor(-14737633);
      } else {
        view.setBackgroundTintList(ColorStateList.valueOf(-13882322));
        textView2.setTextColor(Color.WHITE);
        textView.setTextColor(Color.WHITE);
      }
    }
    // title goes into messageText and body into dateText.
    textView2.setText(smsMessage.title);
    textView.setText(smsMessage.body);
    View view2 = questMessageHolder.itemView;
    // Alpha is reset to 0 first, so a recycled row fades in again on every bind, for example while
    // scrolling.
    view2.setAlpha(0.0f);
    view2.setVisibility(View.VISIBLE);
    view2.animate().alpha(1.0f).setDuration(150);
  }
}
