/*
 * Shows the case shop as a grid of tiles. onCreateView shows a spinner and asks the LorviDor
 * manager for the shop. loadShopList parses a little-endian byte array into LorviDorCase entries
 * in mList. loadRecycler waits for the recycler to be measured, derives the column count from its
 * width and installs a LorviDorShopAdapter. A tile click asks the manager to wait and requests a
 * preview of that case by id. animateOpen and animateClose slide the whole view in from, or out
 * to, the bottom of the screen.
 */
package com.melmemex.core.ui.lorvidor;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class LorviDorShopFragment extends Fragment implements ILorviDorFragment
{
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        /**
         * Stores the animate flag in the arguments bundle; onCreateView reads it through
         * getArguments(), so the fragment is meant to be built this way.
         */
        public final LorviDorShopFragment newInstance(boolean animate)
        {
            LorviDorShopFragment fragment = new LorviDorShopFragment();
            Bundle args = new Bundle();
            args.putBoolean("animate", animate);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private View mView = null;

    private RecyclerView mRecycler;
    private ProgressBar mLoading;

    private LorviDorShopAdapter mAdapter;
    /**
     * Cleared and refilled on every loadShopList call; the adapter takes a copy of it when built.
     */
    private ArrayList<LorviDorCase> mList = new ArrayList<LorviDorCase>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.lorvidor_fragment_shop, container, false);

        mRecycler = mView.findViewById(R.id.shop_recycler);
        mLoading = mView.findViewById(R.id.shop_loading);

        // Make loading
        mRecycler.setVisibility(View.GONE);
        // The spinner stays up until the posted grid setup fades it out, and it remains if parsing
        // throws or no columns fit.
        mLoading.setVisibility(View.VISIBLE);

        // Request cases
        NvEventQueueActivity.getInstance().getLorviDorManager().onCaseShopRequest();

        // Set animation
        if(getArguments().getBoolean("animate"))
            animateOpen();

        return mView;
    }

    /**
     * Reads records of 17 bytes each: a 1-byte presence flag, then id, rareLevel, modelId and cost
     * as 4-byte little-endian ints. A zero flag ends the list early.
     */
    public void loadShopList(byte[] bytes)
    {
        try
        {
            InputStream inputStream = new ByteArrayInputStream(bytes);
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            byte[] buffer = new byte[4];
            byte[] checkBuffer = new byte[4];

            // Upper bound on records read; 50 full records take 50 × 17 = 850 bytes.
            int cases = 50;

            // Clear case list
            this.mList.clear();

            // Fill cases
            for(int i = 0; i < cases; i++)
            {
                // Check 0 value
                dataInputStream.read(checkBuffer, 0, 1);
                // Only checkBuffer[0] is written and byte 1 stays 0, so the little-endian char
                // equals the flag byte and any nonzero value means a record follows.
                boolean hasData = ByteBuffer.wrap(checkBuffer).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0;

                // Fill
                if(hasData)
                {
                    LorviDorCase item = new LorviDorCase();

                    // ID
                    dataInputStream.read(buffer, 0, 4);
                    item.id = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Rare Level
                    dataInputStream.read(buffer, 0, 4);
                    item.rareLevel = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Model ID
                    dataInputStream.read(buffer, 0, 4);
                    item.modelId = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Cost
                    dataInputStream.read(buffer, 0, 4);
                    item.cost = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Add
                    this.mList.add(item);
                }
                else break;
            }

            // Load recycler
            loadRecycler();
        }
        catch (Exception e)
        {
            // A parse error is printed and recorded to Crashlytics, and loadRecycler is skipped,
            // so mList may hold only part of the shop.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The recycler is made visible but transparent so it takes part in layout and gets a measured
     * width, while the user does not see it yet.
     */
    void loadRecycler()
    {
        // Show
        mRecycler.setVisibility(View.VISIBLE);
        mRecycler.setAlpha(0.0f);

        // Build the grid once the recycler has been measured
        final LorviDorShopFragment self = this;
        // The grid is built in a posted runnable so it runs after the pending layout pass, once
        // the recycler's measured width is known.
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Count
                int count = (int) Math.ceil(mRecycler.getMeasuredWidth() / getContext().getResources().getDimension(R.dimen._88sdp));

                // Create
                if(count > 0)
                {
                    mRecycler.setItemAnimator(null);
                    mRecycler.setLayoutManager(new GridLayoutManager(self.getContext(), count));
                    mAdapter = new LorviDorShopAdapter(NvEventQueueActivity.getInstance(), mList);
                    mAdapter.setOnSelectListener(new LorviDorSelectCaseListener() {
                        @Override
                        public void onSelect(LorviDorCase lorviDorCase)
                        {
                            // Calls the manager's showAwait before sending the preview request for
                            // the clicked case's id.
                            NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
                            NvEventQueueActivity.getInstance().getLorviDorManager().onCasePreviewRequest(lorviDorCase.id);
                        }
                    });
                    mRecycler.setAdapter(mAdapter);

                    // Show
                    mRecycler.setVisibility(View.VISIBLE);
                    mRecycler.clearAnimation();
                    mRecycler.setAlpha(0.0f);
                    mRecycler.animate().alpha(1.0f).setDuration(300L).start();

                    // Remove loading
                    mLoading.clearAnimation();
                    mLoading.animate().alpha(0.0f).setDuration(300L).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.GONE);
                        }
                    }).start();
                }
            }
        });
    }


    /**
     * Slides the view up from one screen height below while fading it in, over 150 ms; the start
     * state is applied now and again in the posted runnable so the animation always starts
     * off-screen.
     */
    private void animateOpen()
    {
        // Get screen size
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Show here animated
        mView.clearAnimation();
        mView.setTranslationY(size.y);
        mView.setAlpha(0.0f);
        mView.post(new Runnable() {
            @Override
            public void run()
            {
                mView.clearAnimation();
                mView.setTranslationY(size.y);
                mView.setAlpha(0.0f);
                mView.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
            }
        });
    }

    /**
     * The reverse of animateOpen: it moves the view down by the screen height while fading it out,
     * over 150 ms.
     */
    @Override
    public void animateClose()
    {
        // Get screen size
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Hide here animated
        mView.clearAnimation();
        mView.setTranslationY(0.0f);
        mView.setAlpha(1.0f);
        mView.post(new Runnable() {
            @Override
            public void run()
            {
                mView.clearAnimation();
                mView.setTranslationY(0.0f);
                mView.setAlpha(1.0f);
                mView.animate().setDuration(150L).translationY(size.y).alpha(0.0f).start();
            }
        });
    }
}
