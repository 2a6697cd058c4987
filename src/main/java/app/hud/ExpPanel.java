/*
 * Experience bar overlay that registers for the EXP remote procedure call at construction and
 * animates the bar between two experience values. showLevel has two paths. When level equals
 * nextLevel, it fills from startExp to endExp out of maxExp over three decelerating seconds.
 * Otherwise, it runs a two-second linear fill from startExp to nextLevelExp whose end callback
 * carries nextLevel, endExp and maxExp. At most one AnimationValue drives the bar: both paths and
 * hide() strip the old one's listeners and cancel it before going on.
 */
package app.hud;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.busroutes.RpcHandler;
import app.views.BaseInterface;
import audio.ResourceUtils;
import anim.AnimationValue;
import anim.EventListener;
import rpc.RpcId;

public final class ExpPanel extends BaseInterface {

  public ViewGroup mainLayout;
  public TextView curLevelText;
  public TextView nextLevelText;
  public RoundCornerProgressBar progressBar;
  public TextView expPlusText;
  public TextView expTotalText;
  public TextView newLevelText;
  public AnimationValue animator;

  public ExpPanel(NvEventQueueActivity activity) {
    super(activity);
    // Registration happens once, in the constructor, and hide() does not undo it.
    RpcHandler rpc = new RpcHandler(this, 2);
    this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.EXP, rpc);
  }

  public void onShown() {
    show();
  }

  public void createView() {
    // An early return keeps the view from being inflated and added to the back UI layout twice.
    if (hasView()) {
      return;
    }

    LayoutInflater inflater;
    inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
    view = (ViewGroup) inflater.inflate(R.layout.exp, null);
    // -2 is WRAP_CONTENT; the size is then overwritten from dimension resources.
    NvEventQueueActivity.getInstance().getBackUILayout().addView(view, -2, -2);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
    lp.width = ResourceUtils.getPixelDimension(R.dimen._266sdp);
    lp.height = ResourceUtils.getPixelDimension(R.dimen._27sdp);
    lp.topMargin = ResourceUtils.getPixelDimension(R.dimen._8sdp);
    // Gravity 1 is CENTER_HORIZONTAL; with no vertical gravity, FrameLayout keeps the bar at the
    // top, below an 8sdp margin.
    lp.gravity = 1;
    view.setLayoutParams(lp);
    mainLayout = (ViewGroup) view.findViewById(R.id.main_layout);
    curLevelText = (TextView) view.findViewById(R.id.cur_level);
    nextLevelText = (TextView) view.findViewById(R.id.next_level);
    progressBar = (RoundCornerProgressBar) view.findViewById(R.id.progress);
    expPlusText = (TextView) view.findViewById(R.id.exp_plus);
    expTotalText = (TextView) view.findViewById(R.id.exp_total);
    newLevelText = (TextView) view.findViewById(R.id.newlevel);
    mainLayout.setVisibility(View.VISIBLE);
    newLevelText.setVisibility(View.GONE);
  }

  public void hide() {
    super.hide();
    // Listeners are nulled before cancel so no callback of the cancelled animation is left to
    // reach the panel.
    if (animator != null) {
      animator.endListener = null;
      animator.updateListener = null;
      animator.cancel();
      animator = null;
    }
  }

  /**
   * Forces full opacity first so the fade always starts from opaque, then lifts the view by 35sdp
   * over 300 ms as it fades. The animator is returned so the caller can add listeners.
   */
  public ViewPropertyAnimator fadeOutAnimator() {
    view.clearAnimation();
    view.setAlpha(1f);
    view.setVisibility(View.VISIBLE);
    return view.animate().alpha(0f).translationY(-ResourceUtils.getPixelDimension(R.dimen._35sdp)).setDuration(300L);
  }

  /**
   * Mirror of fadeOutAnimator: starts transparent and 35sdp higher, then slides down to rest over
   * 300 ms.
   */
  public ViewPropertyAnimator fadeInAnimator() {
    view.clearAnimation();
    view.setAlpha(0f);
    view.setTranslationY(-ResourceUtils.getPixelDimension(R.dimen._35sdp));
    view.setVisibility(View.VISIBLE);
    return view.animate().alpha(1f).translationY(0f).setDuration(300L);
  }

  public void showLevel(int level, int startExp, int nextLevelExp, int nextLevel, int endExp, int maxExp) {
    // toggle() runs before the hasView check; if no view exists afterwards, nothing is drawn.
    toggle();
    if (!hasView()) {
      return;
    }
    EventListener callback;
    // For example, level 5 with nextLevel 6 takes case 0, while level 5 with nextLevel 5 takes the
    // default case.
    switch (level == nextLevel ? 1 : 0) {
      case 0:
        curLevelText.setText(String.valueOf(level));
        nextLevelText.setText(String.valueOf(nextLevel));
        nextLevelText.setBackgroundResource(R.drawable.exp_level_next_bg2);
        // For example, startExp 40 and nextLevelExp 100 show "+60exp".
        expPlusText.setText("+" + (nextLevelExp - startExp) + "exp");
        Resources res = activity.getResources();
        expTotalText.setText(nextLevelExp + " " + res.getString(R.string.fragment_exp_text) + " " + nextLevelExp);
        // Values are scaled by 10000 to match ExpProgressCallback, which multiplies the animated
        // value the same way; startExp 40 of 100 gives progress 400000 of max 1000000. Inputs
        // above 214748 overflow int once scaled.
        progressBar.setMax(nextLevelExp * 10000);
        progressBar.setProgress(startExp * 10000);
        progressBar.setSecondaryProgress(nextLevelExp * 10000);
        AnimationValue current;
        // The previous animation is detached and cancelled first, so two animations never drive
        // the bar at once.
        if (animator != null) {
          current = animator;
          current.endListener = null;
          current.updateListener = null;
          current.cancel();
          animator = null;
        }
        animator = new AnimationValue(startExp, nextLevelExp);
        current = animator;
        current.updateListener = new ExpProgressCallback(this, 2);
        callback = new androidx.datastore.preferences.protobuf.o_2(this, nextLevel, endExp, maxExp);
        current.endListener = callback;
        current.interpolator = new LinearInterpolator();
        current = animator;
        current.duration = 2000L;
        current.start();
        return;
      default:
        // If the new-level banner is showing, it fades out first, and ExpShowRunnable then calls
        // showLevel again with the same arguments. That runnable sets the banner to GONE first, so
        // the replay skips this branch.
        if (newLevelText.getVisibility() == View.VISIBLE) {
          newLevelText.animate().alpha(0f).setDuration(300L).withEndAction(new ExpShowRunnable(this, level, startExp, nextLevelExp, nextLevel, endExp, maxExp)).start();
          return;
        }
        curLevelText.setText(String.valueOf(level));
        // In this path level equals nextLevel, so the next label is computed as level + 1.
        nextLevelText.setText(String.valueOf(level + 1));
        nextLevelText.setBackgroundResource(R.drawable.exp_level_next_bg);
        expPlusText.setText("+" + (endExp - startExp) + "exp");
        Resources res2 = activity.getResources();
        expTotalText.setText(endExp + " " + res2.getString(R.string.fragment_exp_text) + " " + maxExp);
        progressBar.setMax(maxExp * 10000);
        progressBar.setProgress(startExp * 10000);
        progressBar.setSecondaryProgress(endExp * 10000);
        AnimationValue current2;
        if (animator != null) {
          current2 = animator;
          current2.endListener = null;
          current2.updateListener = null;
          current2.cancel();
          animator = null;
        }
        animator = new AnimationValue(startExp, endExp);
        current2 = animator;
        current2.updateListener = new ExpProgressCallback(this, 0);
        callback = new ExpProgressCallback(this, 1);
        current2.endListener = callback;
        // A decelerate factor of 3 fills quickly at first and slows sharply near endExp.
        current2.interpolator = new DecelerateInterpolator(3f);
        current2 = animator;
        current2.duration = 3000L;
        current2.start();
        return;
    }
  }
}
