/*
 * Lists the service entries from DonateHierarchy.mServicesList vertically and shows a preview
 * image and an action button for the entry selected last. Selecting an entry stores it in
 * mCurrentItem and either loads a fixed picture or asks the activity's snapshot helper to render
 * the model, whose callback applies the bitmap only if that entry is still selected. The buy
 * button passes mCurrentItem to the donate manager, and onUpdateItems refreshes the list from the
 * same static source.
 */
package com.melmemex.core.ui.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;

import java.util.ArrayList;

public class DonateServicesPageFragment extends Fragment implements DonateFragmentInterface {
    
    public static final Companion Companion = new Companion();

    private View                    mView               = null;

    private RecyclerView            mItemsRecycler      = null;
    private DonateItemsListAdapter  mItemsAdapter       = null;

    /**
     * Last entry reported by the adapter; it stays null until the first selection, and the buy
     * button passes it to OnBuyItem as it is.
     */
    private DonateItem              mCurrentItem        = null;

    private ImageView               mBuyImage           = null;
    private CardView                mBuyButton          = null;
    private ImageView               mBuyButtonImage     = null;
    private TextView                mBuyButtonText      = null;

    public DonateServicesPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.donate_fragment_services, container, false);

        mBuyImage = mView.findViewById(R.id.donate_item_image);
        mBuyButton = mView.findViewById(R.id.donate_item_button);
        mBuyButtonImage = mView.findViewById(R.id.donate_item_button_image);
        mBuyButtonText = mView.findViewById(R.id.donate_item_button_text);

        mItemsRecycler = mView.findViewById(R.id.items_recycler);
        SimpleItemAnimator animator = (SimpleItemAnimator) mItemsRecycler.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mItemsRecycler.setItemAnimator(animator);
        }
        mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // The adapter gets a copy of the static services list, so what it shows changes only
        // through onUpdateItems.
        mItemsAdapter = new DonateItemsListAdapter(new ArrayList<>(DonateHierarchy.mServicesList), getActivity(), true);
        mItemsAdapter.setOnSelectListener(new DonateItemSelectListener() {
            @Override
            public void onSelect(DonateItem item) {
                // Compared by reference: reselecting the same object does nothing, so the image
                // request and fade are not restarted.
                if (mCurrentItem == item) return;
                mCurrentItem = item;

                // ITEM_TYPE_NONE entries use a bundled picture looked up by model id; every other
                // type is rendered from its model, colors, rotation and zoom at the image view's
                // measured size, which is zero if the view has not been measured yet.
                if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE) {
                    mBuyImage.clearAnimation(); mBuyImage.setAlpha(0.0f);
                    mBuyImage.setImageResource(DonateItemPictures.Get(item.getModelId()));
                    // A ViewPropertyAnimator starts on its own on the next frame, so no start()
                    // call is needed.
                    mBuyImage.animate().alpha(1.0f).setDuration(300);
                } else {
                    // The image is hidden at once and any running fade is cancelled, so the
                    // previous picture does not stay on screen while the render is pending.
                    mBuyImage.clearAnimation(); mBuyImage.animate().cancel(); mBuyImage.setAlpha(0.0f);
                    ((NvEventQueueActivity) getActivity()).getSnapShotHelper().RequestSnapShot(
                            item.getType().getValue(), item.getModelId(), item.getColor1(), item.getColor2(),
                            item.getRotX(), item.getRotY(), item.getRotZ(), item.getZoom(),
                            mBuyImage.getMeasuredWidth(), mBuyImage.getMeasuredHeight(),
                            new SnapShotHelper.SnapShotListener() {
                        @Override
                        public void OnRenderComplete(Bitmap b) {
                            // The callback can arrive after the fragment is detached;
                            // getActivity() is then null and the bitmap is dropped.
                            Activity activity = getActivity();
                            if (activity == null) return;
                            // The bitmap is applied through runOnUiThread because views may only
                            // be changed on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Renders can finish out of order when the player switches
                                    // entries quickly; only the one for the entry still selected
                                    // is shown.
                                    if (mCurrentItem != item) return;
                                    mBuyImage.setImageBitmap(b); mBuyImage.clearAnimation();
                                    mBuyImage.animate().alpha(1.0f).setDuration(300);
                                }
                            });
                        }
                    });
                }

                // Vehicles get a view action with the eye icon instead of a price; other types
                // show the formatted cost, or a fixed free label when the cost is zero or below.
                if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE) {
                    mBuyButtonImage.setImageResource(R.drawable.ic_eye);
                    mBuyButtonText.setText("Смотреть");
                } else {
                    mBuyButtonImage.setImageResource(R.drawable.ic_buy);
                    if (item.getCost() > 0) {
                        mBuyButtonText.setText(Util.convertToReadableValue(item.getCost()));
                    } else {
                        mBuyButtonText.setText("Бесплатно");
                    }
                }
            }
        });
        mItemsRecycler.setAdapter(mItemsAdapter);

        mBuyButton.setOnTouchListener(new ButtonAnimator(getContext(), mBuyButton));
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getDonateManager().OnBuyItem(mCurrentItem);
            }
        });

        animateOpen();

        return mView;
    }

    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mView.clearAnimation();
        // The page starts one full screen height above its place and transparent, then slides down
        // and fades in together over 300 ms.
        mView.setTranslationY(-size.y);
        mView.setAlpha(0.0f);
        mView.animate().setDuration(300).translationY(0).alpha(1.0f).start();

        // Posted so the recycler's children exist by then; child i grows and fades in over 150 +
        // 150*i ms, and nothing animates if there are none.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mItemsAdapter == null || mItemsRecycler == null) return;
                for (int i = 0; i < mItemsRecycler.getChildCount(); i++) {
                    View view = mItemsRecycler.getChildAt(i);
                    view.clearAnimation(); view.setAlpha(0.0f); view.setScaleX(0.0f); view.setScaleY(0.0f);
                    view.animate().setDuration(150 + (i * 150)).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
                }
            }
        });
    }

    @Override
    public void onUpdateItems() {
        // Both stay null until onCreateView runs; updates before then are dropped, and the view
        // reads the current list when it is built.
        if (mItemsAdapter == null || mItemsRecycler == null) {
            return;
        }

        mItemsAdapter.updateDataList(new ArrayList<>(DonateHierarchy.mServicesList));
    }
    
    public static final class Companion {
        public DonateServicesPageFragment newInstance() {
            DonateServicesPageFragment fragment = new DonateServicesPageFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
