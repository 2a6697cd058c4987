/*
 * Runs one of several unrelated UI or executor tasks: the constructor stores a target object and a
 * case number, and run() switches on the number, casts target to the type that branch expects and
 * works on it. Most view branches first check that the target's view holder is non-null, so a task
 * that fires after its views are gone returns without effect. Those branches share one pattern:
 * clear any running animation, reset alpha (and sometimes translation or scale) to a start value,
 * set fresh text from the target's current data, then animate back to full opacity. Case 16 posts
 * this same instance again to the manager's handler, and case 23 passes a new object built from
 * this instance into a snapshot request.
 */
package androidx.activity;

import android.util.Log;
import android.widget.TextView;

import app.boats.BoatButtonClickListener;
import app.boats.BoatItem;
import app.boats.BoatRentFragment;
import app.boats.ColorFragment;

import app.casino.WheelDialog;

import app.donate.DonateGoodsFragment2;
import app.donate.DonateGoodsViews;
import app.donate.DonateItemsViews;
import app.donate.GoodsDiscountsFragment;
import app.donate.GoodsPacksFragment;
import app.donate.GoodsSkinsFragment;
import app.donate.GoodsSkinsViews;
import app.donate.GoodsViews2;

import android.view.View;

import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;
import com.calledor.game.R;

import app.views.BaseInterface;
import app.views.InterfacesManager;

/**
 * One Runnable whose behaviour is picked by caseId. Each case casts target to its own type, so the
 * pair must match or run() throws ClassCastException. The kinds here are 12 (app/util2's
 * HandlerExecutor: its task, a failure logged) and the built screens' (16 and 17 the screens'
 * registry and fade-out, 19 to 22 the boats pages, 23 the wheel's prize, 24 and 26 to 28 the
 * donate goods tabs' cards appearing); the
 * others are in e_2Unbuilt, and a caseId with no case here does nothing.
 */
public final class e_2 implements Runnable {
    /**
     * Selects the switch branch in run(); fixed at construction, so one instance always does the
     * same job.
     */
    public final int caseId;

    /**
     * The object the chosen branch casts and acts on; its runtime type must match what that case
     * expects.
     */
    public final Object target;

    /**
     * Argument order is target first, then case number, the reverse of the field order.
     */
    public e_2(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        // Starts at 0 and does two jobs: case 19 uses it as the fallback palette position, and
        // cases 24 to 28 use it as the child loop counter.
        int index = 0;
        switch (caseId) {
            case 12:
                // Only Exception is caught, so an Error thrown by the task still propagates to the
                // caller of run().
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    // The failure is logged under the tag "Executor" and swallowed, so the thread
                    // running this task carries on instead of dying.
                    Log.w("Executor", "Background execution failure.", e);
                    return;
                }
            case 16: {
                InterfacesManager manager = (InterfacesManager) this.target;
                // The UI update happens before the repost; this case has no exit condition of its
                // own, so it runs again each time the handler reaches it.
                manager.updateHideBackUi();
                // Re-posts itself to keep polling
                manager.handler.post(this);
                return;
            }
            case 17:
                ((BaseInterface) this.target).hideAfterFadeOut();
                return;
            case 19: {
                // The holder's owner is cast to ColorFragment, so this case only works for holders
                // created by that fragment.
                com.google.android.material.datepicker.z_2 holder = (com.google.android.material.datepicker.z_2) this.target;
                ColorFragment fragment = (ColorFragment) holder.owner;
                // A null views means the fragment's view is gone; the whole refresh is skipped
                // rather than touching detached widgets.
                if (fragment.views != null) {
                    fragment.refreshSnapshot();
                    ((ColorFragment) holder.owner).views.itemImage.clearAnimation();
                    ((ColorFragment) holder.owner).views.itemImage.setTranslationX(0.0F);
                    ((ColorFragment) holder.owner).views.itemImage.setAlpha(0.0F);
                    // Translation is zeroed and alpha set to 0 first, so the image starts
                    // invisible and in place before being handed on with target 1.0 and 150 ms.
                    d_2.z(((ColorFragment) holder.owner).views.itemImage, 1.0F, 150L);
                    ColorFragment fragment2 = (ColorFragment) holder.owner;
                    TextView label = fragment2.views.newColorText;
                    // holder.index must be a valid position in colorOrder; the value found there
                    // is a position in the palette names array.
                    int colorIndex = fragment2.colorOrder[holder.index];
                    String[] names = common.ColorPalette.names;
                    // An out-of-range palette position falls back to names[0]: with 8 names,
                    // colorIndex 8 or -1 both show the first name, while 3 shows names[3].
                    label.setText(names[colorIndex >= 0 && colorIndex < names.length ? colorIndex : index]);
                    ((ColorFragment) holder.owner).views.newColorText.clearAnimation();
                    ((ColorFragment) holder.owner).views.newColorText.setAlpha(0.0F);
                    d_2.t(((ColorFragment) holder.owner).views.newColorText, 1.0F, 150L);
                    return;
                }
                return;
            }
            case 20: {
                BoatButtonClickListener listener = (BoatButtonClickListener) this.target;
                BoatRentFragment fragment = listener.fragment;
                if (fragment.views != null) {
                    // The preview is refreshed before the labels are rewritten, and both read the
                    // fragment's current item.
                    fragment.updateItemPreview();
                    listener.fragment.views.itemImage.clearAnimation();
                    BoatRentFragment fragment2 = listener.fragment;
                    // Positive offset places the image one dimension width to the right, then the
                    // animation slides it back to 0 while fading in over 150 ms; case 21 mirrors
                    // this from the left.
                    fragment2.views.itemImage.setTranslationX(fragment2.getActivity().getResources().getDimension(R.dimen._169sdp));
                    listener.fragment.views.itemImage.setAlpha(0.0F);
                    listener.fragment.views.itemImage.animate().translationX(0.0F).alpha(1.0F).setDuration(150L).start();
                    BoatRentFragment fragment3 = listener.fragment;
                    TextView kmView = fragment3.views.textSpeed;
                    String string = fragment3.getContext().getResources().getString(R.string.boats_km);
                    Object[] os = new Object[1];
                    BoatRentFragment fragment4 = listener.fragment;
                    // currentIndex must be a valid index into items; the element is cast to
                    // BoatItem and its speed fills the single placeholder in the boats_km format
                    // string.
                    os[0] = ((BoatItem) fragment4.items.get(fragment4.currentIndex)).speed;
                    kmView.setText(String.format(string, os));
                    listener.fragment.views.textSpeed.clearAnimation();
                    listener.fragment.views.textSpeed.setAlpha(0.0F);
                    d_2.t(listener.fragment.views.textSpeed, 1.0F, 150L);
                    BoatRentFragment fragment5 = listener.fragment;
                    TextView radiusView = fragment5.views.textCost;
                    String string1 = fragment5.getContext().getResources().getString(R.string.boats_r);
                    Object[] os1 = new Object[1];
                    BoatRentFragment fragment6 = listener.fragment;
                    // The price is passed through Util.convertToReadableValue before formatting
                    // into boats_r, unlike speed, which is passed raw.
                    os1[0] = Util.convertToReadableValue(((BoatItem) fragment6.items.get(fragment6.currentIndex)).price);
                    radiusView.setText(String.format(string1, os1));
                    listener.fragment.views.textCost.clearAnimation();
                    listener.fragment.views.textCost.setAlpha(0.0F);
                    d_2.t(listener.fragment.views.textCost, 1.0F, 150L);
                    return;
                }
                return;
            }
            case 21: {
                BoatButtonClickListener listener2 = (BoatButtonClickListener) this.target;
                BoatRentFragment fragment7 = listener2.fragment;
                if (fragment7.views != null) {
                    fragment7.updateItemPreview();
                    listener2.fragment.views.itemImage.clearAnimation();
                    BoatRentFragment fragment8 = listener2.fragment;
                    // Negative offset starts the image to the left, the mirror of case 20;
                    // everything else in this case matches case 20 step for step.
                    fragment8.views.itemImage.setTranslationX(-fragment8.getActivity().getResources().getDimension(R.dimen._169sdp));
                    listener2.fragment.views.itemImage.setAlpha(0.0F);
                    listener2.fragment.views.itemImage.animate().translationX(0.0F).alpha(1.0F).setDuration(150L).start();
                    BoatRentFragment fragment9 = listener2.fragment;
                    TextView kmView2 = fragment9.views.textSpeed;
                    String string2 = fragment9.getContext().getResources().getString(R.string.boats_km);
                    Object[] os2 = new Object[1];
                    BoatRentFragment fragment10 = listener2.fragment;
                    os2[0] = ((BoatItem) fragment10.items.get(fragment10.currentIndex)).speed;
                    kmView2.setText(String.format(string2, os2));
                    listener2.fragment.views.textSpeed.clearAnimation();
                    listener2.fragment.views.textSpeed.setAlpha(0.0F);
                    d_2.t(listener2.fragment.views.textSpeed, 1.0F, 150L);
                    BoatRentFragment fragment11 = listener2.fragment;
                    TextView radiusView2 = fragment11.views.textCost;
                    String string3 = fragment11.getContext().getResources().getString(R.string.boats_r);
                    Object[] os3 = new Object[1];
                    BoatRentFragment fragment12 = listener2.fragment;
                    os3[0] = Util.convertToReadableValue(((BoatItem) fragment12.items.get(fragment12.currentIndex)).price);
                    radiusView2.setText(String.format(string3, os3));
                    listener2.fragment.views.textCost.clearAnimation();
                    listener2.fragment.views.textCost.setAlpha(0.0F);
                    d_2.t(listener2.fragment.views.textCost, 1.0F, 150L);
                    return;
                }
                return;
            }
            case 22: {
                com.google.android.material.datepicker.z_2 holder2 = (com.google.android.material.datepicker.z_2) this.target;
                BoatRentFragment fragment13 = (BoatRentFragment) holder2.owner;
                // Same null guard as case 19; this case only refreshes and fades the image and
                // sets no labels.
                if (fragment13.views != null) {
                    fragment13.updateItemPreview();
                    ((BoatRentFragment) holder2.owner).views.itemImage.clearAnimation();
                    ((BoatRentFragment) holder2.owner).views.itemImage.setTranslationX(0.0F);
                    ((BoatRentFragment) holder2.owner).views.itemImage.setAlpha(0.0F);
                    d_2.z(((BoatRentFragment) holder2.owner).views.itemImage, 1.0F, 150L);
                    return;
                }
                return;
            }
            case 23: {
                WheelDialog dialog2 = (WheelDialog) this.target;
                // The helper is fetched before the branch but only used when a prize index is set.
                SnapShotHelper snapShotHelper = dialog2.activity.getSnapShotHelper();
                int prizeIndex = dialog2.prizeIndex;
                // -1 marks no prize index; the image is then handled directly through a_2.b and
                // faded to 1.0 over 300 ms instead of requesting a snapshot.
                if (prizeIndex == -1) {
                    io.sentry.util.a_2.b(dialog2.prizeImage, dialog2.spinTarget, dialog2.activity);
                    dialog2.prizeImage.clearAnimation();
                    d_2.s(dialog2.prizeImage, 1.0F, 300L);
                } else {
                    // The image's measured size is read at this moment, so it is 0 by 0 if the
                    // view has not been measured yet; the last argument is built from this
                    // instance with 29.
                    snapShotHelper.RequestSnapShot(prizeIndex, dialog2.spinTarget, dialog2.spinCount, dialog2.spinStep, 20.0F, 180.0F, 45.0F, 1.2F, dialog2.prizeImage.getMeasuredWidth(), dialog2.prizeImage.getMeasuredHeight(), new y1.q_2(this, 29));
                }
                return;
            }
            case 24: {
                GoodsDiscountsFragment fragment14 = (GoodsDiscountsFragment) this.target;
                GoodsViews2 views = fragment14.views;
                // All three of views, adapter and recycler must be non-null; if any is missing
                // nothing is animated.
                if (views != null && views.adapter != null && views.recycler != null) {
                    // getChildCount is re-read each pass and counts only child views currently
                    // laid out, not every adapter item.
                    while (index < fragment14.views.recycler.getChildCount()) {
                        View childAt = fragment14.views.recycler.getChildAt(index);
                        childAt.clearAnimation();
                        childAt.setAlpha(0.0F);
                        childAt.setScaleX(0.0F);
                        childAt.setScaleY(0.0F);
                        // Child i gets a duration of 150 * (i + 1) ms, so rows appear staggered:
                        // 150, 300, 450 ms for the first three. Cases 26 to 28 (and e_2Unbuilt's 25 and default)
                        // repeat this.
                        childAt.animate().setDuration(index * 150L + 150L).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                        index++;
                    }
                    return;
                }
                return;
            }
            case 26: {
                DonateGoodsFragment2 fragment16 = (DonateGoodsFragment2) this.target;
                DonateGoodsViews views3 = fragment16.views;
                if (views3 != null && views3.goodsAdapter != null && views3.itemsRecycler != null) {
                    while (index < fragment16.views.itemsRecycler.getChildCount()) {
                        View childAt3 = fragment16.views.itemsRecycler.getChildAt(index);
                        childAt3.clearAnimation();
                        childAt3.setAlpha(0.0F);
                        childAt3.setScaleX(0.0F);
                        childAt3.setScaleY(0.0F);
                        // Int arithmetic widened to long; the fifth child (index 4) gets 4 * 150 +
                        // 150 = 750 ms.
                        childAt3.animate().setDuration((index * 150) + 150).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                        index++;
                    }
                    return;
                }
                return;
            }
            case 27: {
                GoodsPacksFragment fragment17 = (GoodsPacksFragment) this.target;
                DonateItemsViews views4 = fragment17.views;
                // Same guard as case 26, applied to the packs fragment's holder fields.
                if (views4 != null && views4.goodsAdapter != null && views4.itemsRecycler != null) {
                    while (index < fragment17.views.itemsRecycler.getChildCount()) {
                        View childAt4 = fragment17.views.itemsRecycler.getChildAt(index);
                        childAt4.clearAnimation();
                        childAt4.setAlpha(0.0F);
                        childAt4.setScaleX(0.0F);
                        childAt4.setScaleY(0.0F);
                        childAt4.animate().setDuration((index * 150) + 150).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                        index++;
                    }
                    return;
                }
                return;
            }
            case 28: {
                GoodsSkinsFragment fragment18 = (GoodsSkinsFragment) this.target;
                GoodsSkinsViews views5 = fragment18.views;
                // Uses the adapter and recycler field names of GoodsSkinsViews, which match case
                // 24 rather than cases 26 and 27.
                if (views5 != null && views5.adapter != null && views5.recycler != null) {
                    while (index < fragment18.views.recycler.getChildCount()) {
                        View childAt5 = fragment18.views.recycler.getChildAt(index);
                        childAt5.clearAnimation();
                        childAt5.setAlpha(0.0F);
                        childAt5.setScaleX(0.0F);
                        childAt5.setScaleY(0.0F);
                        // Every child starts at zero scale and alpha, so a row added later without
                        // this run stays as laid out while these animate.
                        childAt5.animate().setDuration((index * 150) + 150).alpha(1.0F).scaleX(1.0F).scaleY(1.0F).start();
                        index++;
                    }
                    return;
                }
                return;
            }
        }
    }
}
