/*
 * Builds and themes the friend-invite panel inside the touchpad screen. createView inflates the
 * layout once into the owner's contentFrame and collects its views, by generated resource names,
 * into fixed-size arrays. applyTheme then colours those views for the owner's menuState, fills in
 * friendCode and invitedCount, and marks reward slots as done. applyTheme needs createView to have
 * run first, because every view field is null until then. The copy and invite buttons delegate to
 * InviteClickListener, which reads friendCode from this panel.
 */
package app.touchpad;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import audio.ResourceUtils;
import com.melmemex.core.managers.ButtonAnimator;
import app.util.EnumUtils;
import app.views.BaseInterface;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class FriendAddPanel extends BaseInterface {
  public final int imageCount;
  public final int layoutCount;
  public final int layoutIndexOffset;
  public final TextView[] boldTextViews;
  public ImageView copyImage;
  public View copyButton;
  public final View[] layoutViews;
  public final int mediumTextCount;
  public final TextView[] mediumTextViews;
  public View mainBackground;
  public final ImageView[] doneImages;
  public View inviteButton;
  public final TouchpadScreen owner;
  /**
   * While this is null or empty, applyTheme leaves the code and invited-status texts untouched.
   */
  public String friendCode = "";
  public int invitedCount = 0;
  public final int textCount;

  public FriendAddPanel(NvEventQueueActivity nvEventQueueActivity, TouchpadScreen fragment) {
    super(nvEventQueueActivity);
    // These counts bound the lookup loops in createView and must match the array lengths set just
    // below, or a loop overruns its array.
    this.textCount = 10;
    this.mediumTextCount = 12;
    // An offset of 2 skips layoutViews 0 and 1, which applyGiftTheme gives the info background and
    // the image. The done slots are therefore layoutViews 2 to 6, one for each doneImages entry.
    this.layoutIndexOffset = 2;
    this.layoutCount = 7;
    this.imageCount = 5;
    this.boldTextViews = new TextView[10];
    this.mediumTextViews = new TextView[12];
    this.layoutViews = new View[7];
    this.doneImages = new ImageView[5];
    this.owner = fragment;
  }

  /**
   * Every element must be non-null; the arrays are filled in createView.
   */
  public static void setTextColors(TextView[] textViewArr, int i) {
    for (int index = 0; index < textViewArr.length; index++) {
      textViewArr[index].setTextColor(i);
    }
  }

  @Override
  public void onShown() {
    NvEventQueueActivity.getInstance().getKeyboardManager().closeKeyboard();
    show();
  }

  @Override // app.views.BaseInterface
  public void createView() {
    // hasView stops a second copy of the layout from being inflated when createView is called
    // again.
    if (!hasView()) {
      ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.touchpad_quest_friend_add_layout, null);
      this.view = viewGroup;
      // Layout params are read only after addView, because inflating with a null root leaves the
      // view without params. The cast assumes contentFrame is a FrameLayout.
      this.owner.contentFrame.addView(viewGroup);
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
      // -1 is MATCH_PARENT, so the panel fills the frame in both directions.
      layoutParams.width = -1;
      layoutParams.height = -1;
      this.view.setLayoutParams(layoutParams);
      this.copyImage = (ImageView) this.view.findViewById(R.id.copy_image);
      this.copyButton = this.view.findViewById(R.id.copy_btn);
      this.inviteButton = this.view.findViewById(R.id.friend_invite_button);
      this.mainBackground = this.view.findViewById(R.id.friend_add_main_bg);
      View view = this.copyButton;
      NvEventQueueActivity nvEventQueueActivity = this.activity;
      view.setOnTouchListener(new ButtonAnimator(nvEventQueueActivity, view));
      View view2 = this.inviteButton;
      view2.setOnTouchListener(new ButtonAnimator(nvEventQueueActivity, view2));
      this.copyButton.setOnClickListener(new InviteClickListener(this, 0));
      this.inviteButton.setOnClickListener(new InviteClickListener(this, 1));
      for (int index = 0; index < this.imageCount; index++) {
        this.doneImages[index] = (ImageView) ResourceUtils.findViewByResourceName(nvEventQueueActivity, nvEventQueueActivity.getResources(), EnumUtils.concatInt("done_image_", index), "id", this.view);
        // Icons start blank; applyTheme sets them later for the slots that have been earned.
        this.doneImages[index].setImageDrawable(null);
      }
      for (int index = 0; index < this.layoutCount; index++) {
        this.layoutViews[index] = ResourceUtils.findViewByResourceName(nvEventQueueActivity, nvEventQueueActivity.getResources(), EnumUtils.concatInt("layout_", index), "id", this.view);
      }
      for (int i2 = 0; i2 < this.textCount; i2++) {
        this.boldTextViews[i2] = (TextView) ResourceUtils.findViewByResourceName(nvEventQueueActivity, nvEventQueueActivity.getResources(), androidx.activity.d_2.k("textview_", i2, "_bold"), "id", this.view);
      }
      for (int i3 = 0; i3 < this.mediumTextCount; i3++) {
        this.mediumTextViews[i3] = (TextView) ResourceUtils.findViewByResourceName(nvEventQueueActivity, nvEventQueueActivity.getResources(), androidx.activity.d_2.k("textview_", i3, "_medium"), "id", this.view);
      }
    }
  }

  public void hide() {
    super.hide();
  }

  /**
   * Both branches dim the slot to half opacity. mode only picks the icon, with 1 choosing the
   * dark-theme one.
   */
  public void setDoneIcon(View view, ImageView imageView, int mode) {
    NvEventQueueActivity activity = this.activity;
    if (mode == 1) {
      io.sentry.util.a_2.c(imageView, "ic_done_dark_theme", activity);
      view.setAlpha(0.5f);
      return;
    }
    io.sentry.util.a_2.c(imageView, "ic_done_light_theme", activity);
    view.setAlpha(0.5f);
  }

  /**
   * View 0 gets drawableWithInfo, view 1 must be an ImageView and gets imageResourceName, and
   * every later view gets drawableWithoutInfo. The array therefore needs at least two entries.
   */
  public void applyGiftTheme(View[] viewArr, Drawable drawableWithoutInfo, Drawable drawableWithInfo, String imageResourceName) {
    for (int index = 0; index < viewArr.length; index++) {
      if (index == 0) {
        viewArr[index].setBackground(drawableWithInfo);
      } else if (index == 1) {
        io.sentry.util.a_2.c((ImageView) viewArr[index], imageResourceName, this.activity);
      } else {
        viewArr[index].setBackground(drawableWithoutInfo);
      }
    }
  }

  public void applyTheme() {
    this.owner.setPanelState(9);
    toggle();
    // menuState 1 selects the dark palette and the *_dark resources; any other value selects the
    // light ones. The value read here is also passed to every setDoneIcon call below.
    int menuState = this.owner.menuState;
    if (menuState == 1) {
      this.mainBackground.setBackgroundColor(Color.parseColor("#1C1C1E"));
      setTextColors(this.boldTextViews, Color.parseColor("#FFFFFF"));
      setTextColors(this.mediumTextViews, Color.parseColor("#80FFFFFF"));
      io.sentry.util.a_2.c(this.copyImage, "ic_copy_dark_theme", this.activity);
      applyGiftTheme(this.layoutViews, this.activity.getResources().getDrawable(R.drawable.touchpad_quest_friend_add_gift_bg_dark), this.activity.getResources().getDrawable(R.drawable.touchpad_quest_friend_add_gift_info_dark), "touchpad_quest_friend_add_gift_bg_dark");
    } else {
      this.mainBackground.setBackgroundColor(Color.parseColor("#EEEBED"));
      setTextColors(this.boldTextViews, Color.parseColor("#E61F1F1F"));
      setTextColors(this.mediumTextViews, Color.parseColor("#801F1F1F"));
      io.sentry.util.a_2.c(this.copyImage, "ic_copy_light_theme", this.activity);
      applyGiftTheme(this.layoutViews, this.activity.getResources().getDrawable(R.drawable.touchpad_quest_friend_add_gift_bg_light), this.activity.getResources().getDrawable(R.drawable.touchpad_quest_friend_add_gift_info_light), "touchpad_quest_friend_add_gift_bg_light");
    }
    String code = this.friendCode;
    if (code != null && !code.isEmpty()) {
      this.boldTextViews[1].setText(this.friendCode);
      // The status resource is formatted with invitedCount as its argument, so a count of 12 puts
      // 12 into the text.
      this.boldTextViews[6].setText(String.format(this.activity.getString(R.string.fragment_touchpad_quest_friend_add_invited_status_text_1), Integer.valueOf(this.invitedCount)));
    }
    // Slots fill in tiers of ten: 0 marks none, 7 marks one slot, 15 two, 25 three, 35 four, and
    // 40 or more all five. Icons set earlier are not cleared here.
    if (this.invitedCount >= 1 && this.invitedCount < 10) {
      setDoneIcon(this.layoutViews[this.layoutIndexOffset], this.doneImages[0], menuState);
    }
    if (this.invitedCount >= 10 && this.invitedCount < 20) {
      setDoneIcon(this.layoutViews[this.layoutIndexOffset], this.doneImages[0], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 1], this.doneImages[1], menuState);
    }
    // For example, invitedCount 25 falls only in this branch, which marks layoutViews 2, 3 and 4
    // and doneImages 0, 1 and 2. A count of 0 or below matches no branch.
    if (this.invitedCount >= 20 && this.invitedCount < 30) {
      setDoneIcon(this.layoutViews[this.layoutIndexOffset], this.doneImages[0], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 1], this.doneImages[1], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 2], this.doneImages[2], menuState);
    }
    if (this.invitedCount >= 30 && this.invitedCount < 40) {
      setDoneIcon(this.layoutViews[this.layoutIndexOffset], this.doneImages[0], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 1], this.doneImages[1], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 2], this.doneImages[2], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 3], this.doneImages[3], menuState);
    }
    // There is no upper limit: any count from 40 up, such as 120, marks all five slots,
    // layoutViews 2 to 6.
    if (this.invitedCount >= 40) {
      setDoneIcon(this.layoutViews[this.layoutIndexOffset], this.doneImages[0], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 1], this.doneImages[1], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 2], this.doneImages[2], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 3], this.doneImages[3], menuState);
      setDoneIcon(this.layoutViews[this.layoutIndexOffset + 4], this.doneImages[4], menuState);
    }
  }
}
