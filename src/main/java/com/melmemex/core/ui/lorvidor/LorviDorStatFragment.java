/*
 * Shows a list of up to 100 player stats decoded from a binary buffer. onCreateView shows a
 * spinner and asks the LorviDor manager for stats. loadStatList decodes the bytes into mList, and
 * loadRecycler swaps the spinner for a fading-in list. The animate argument set by
 * Companion.newInstance picks a slide-up entrance, and animateClose plays the reverse slide.
 */
package com.melmemex.core.ui.lorvidor;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class LorviDorStatFragment extends Fragment implements ILorviDorFragment
{
    /**
     * Upper bound on decoded records; a buffer holding more is read only up to this count.
     */
    private static final int MAX_STAT_COUNT = 100;

    private RecyclerView mRecycler;
    private LorviDorStatAdapter mAdapter;
    private ProgressBar mLoading;
    private ArrayList<LorviDorStat> mList = new ArrayList();
    private View mView = null;

    /**
     * Factory shaped like a Kotlin companion. onCreateView reads the animate flag from the
     * arguments, so instances need to come from newInstance.
     */
    public static final class Companion {
        public final LorviDorStatFragment newInstance(boolean animate) {
            LorviDorStatFragment fragment = new LorviDorStatFragment();
            Bundle args = new Bundle();
            args.putBoolean("animate", animate);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.lorvidor_fragment_stat, container, false);

        mRecycler = mView.findViewById(R.id.stat_recycler);
        mLoading = mView.findViewById(R.id.stat_loading);

        mRecycler.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        // mList is filled later by loadStatList; until then only the spinner is visible.
        NvEventQueueActivity.getInstance().getLorviDorManager().onStatsRequest();

        boolean animate = getArguments().getBoolean("animate");
        if (animate)
            animateOpen();

        return mView;
    }

    /**
     * Each record is 46 bytes: a 1-byte marker (0 ends the list), a 4-byte little-endian name
     * length from 0 to 32, a 32-byte padded name field, a 4-byte level, a 4-byte exp and a 1-byte
     * VIP flag. DataInputStream's own readInt is big-endian, so fields are read as raw bytes and
     * decoded with a little-endian ByteBuffer.
     */
    public void loadStatList(byte[] data)
    {
        try {
            byte [] longBuf = new byte[4];
            // Only byte 0 of charBuf is ever written and bytes 1 to 3 stay zero, so the
            // little-endian getChar yields the byte value, e.g. 0x01 becomes 1.
            byte [] charBuf = new byte[4];
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            mList.clear();
            for (int i = 0; i < MAX_STAT_COUNT; i ++)
            {
                in.read(charBuf, 0, 1);
                char c = ByteBuffer.wrap(charBuf).order(ByteOrder.LITTLE_ENDIAN).getChar();
                if (c == 0)
                    break;

                LorviDorStat stat = new LorviDorStat();
                in.read(longBuf, 0, 4);
                int namesize = ByteBuffer.wrap(longBuf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                // Keeping the size within 0..32 keeps the padding skip non-negative; e.g. size 5
                // reads 5 bytes and skips 27.
                if (namesize < 0 || namesize > 32)
                    throw new IOException("Invalid stat name size: " + namesize);
                byte [] namebuf = new byte[namesize];
                in.read(namebuf, 0, namesize);
                in.skipBytes(32 - namesize);
                stat.name = new String(namebuf, "windows-1251");

                in.read(longBuf, 0, 4);
                stat.level = ByteBuffer.wrap(longBuf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                in.read(longBuf, 0, 4);
                stat.exp = ByteBuffer.wrap(longBuf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                in.read(charBuf, 0, 1);
                char prize_vip = ByteBuffer.wrap(charBuf).order(ByteOrder.LITTLE_ENDIAN).getChar();
                // Any nonzero flag byte counts as VIP.
                stat.isVip = prize_vip == 0 ? false : true;

                mList.add(stat);
            }

            loadRecycler();
        }
        catch (Exception e)
        {
            // On any failure the error is printed and reported to Crashlytics, and loadRecycler is
            // skipped. The spinner stays, and mList keeps whatever records were added before the
            // failure.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    void loadRecycler()
    {
        // A fresh layout manager and adapter are built on every load; the adapter receives mList
        // itself.
        LinearLayoutManager llm = new LorviDorLinearLayoutManager(NvEventQueueActivity.getInstance(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(llm);

        mAdapter = new LorviDorStatAdapter(NvEventQueueActivity.getInstance(), mList);
        mRecycler.setAdapter(mAdapter);

        mRecycler.setVisibility(View.VISIBLE);
        mRecycler.clearAnimation();
        mRecycler.setAlpha(0f);
        mRecycler.animate()
                .alpha(1)
                .setDuration(300)
                .start();

        mLoading.clearAnimation();
        // The spinner fades out over the same 300 ms and is set GONE only when the fade ends.
        mLoading.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Needs getActivity() non-null, so the fragment must be attached. The view starts one screen
     * height down and transparent, then slides up and fades in over 150 ms. The start values are
     * applied again inside post, which runs after the view is attached, so the animation begins
     * off screen.
     */
    private void animateOpen() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mView.clearAnimation();
        mView.setTranslationY(size.y);
        mView.setAlpha(0);

        mView.post(new Runnable() {
            @Override
            public void run() {
                mView.clearAnimation();
                mView.setTranslationY(size.y);
                mView.setAlpha(0);
                mView.animate()
                        .setDuration(150)
                        .translationY(0)
                        .alpha(1)
                        .start();
            }
        });
    }

    /**
     * Only animates, sliding down by the screen height and fading out over 150 ms; it does not
     * remove the fragment itself.
     */
    @Override
    public void animateClose() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mView.clearAnimation();
        mView.setTranslationY(0);
        mView.setAlpha(1);

        mView.post(new Runnable() {
            @Override
            public void run() {
                mView.clearAnimation();
                mView.setTranslationY(0);
                mView.setAlpha(1);
                mView.animate()
                        .setDuration(150)
                        .translationY(size.y)
                        .alpha(0)
                        .start();
            }
        });
    }
}
