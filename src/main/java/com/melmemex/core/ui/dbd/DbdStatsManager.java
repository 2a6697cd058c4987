/*
 * Renders a bottom-left stats panel with four player slots and a separate gen indicator, all
 * filled from one packed byte buffer. onCreateView inflates the layout and binds a StatPlayer
 * holder for each slot id, stat_player_0 to stat_player_3. Show then hands the buffer to
 * applyData, which must run after those holders exist. applyData reads the buffer strictly in
 * sequence with ByteReader: for each slot, a visibility flag followed by its fields, and then
 * three trailing integers for the gen indicator. The field order here must therefore match
 * whatever produces the buffer.
 */
package com.melmemex.core.ui.dbd;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.ByteReader;
import com.melmemex.core.util.GlobalViewsZ;

public class DbdStatsManager extends AndroidUI
{
    /**
     * Holds one holder per slot, sized by StatPlayer.COUNT; the entries stay null until
     * onCreateView runs.
     */
    StatPlayer[]        mStats;
    ImageView           mGenIcon;
    ImageView           mGenIconBg;
    TextView            mGenCount;

    public DbdStatsManager(NvEventQueueActivity c)
    {
        super(c);

        mStats = new StatPlayer[StatPlayer.COUNT];
    }

    public void Show(byte[] stats)
    {
        super.showView();

        // applyData dereferences the slot holders, so it is skipped when showView did not leave
        // the panel visible.
        if(!isShow())
            return;

        applyData(stats);
    }

    public void Hide()
    {
        super.hideView();
    }

    /**
     * The buffer layout per slot is a boolean visible flag, then int style, int icon, int progress
     * and a 32-byte name; after all slots come int style, int icon and int count for the gen
     * indicator.
     */
    void applyData(byte[] data)
    {
        int style, icon, progress, gen_style, gen_icon, gen_count;
        boolean visible;
        String name;

        ByteReader reader = new ByteReader(data);

        for(int i = 0; i < StatPlayer.COUNT; i++)
        {
            visible = reader.ReadBoolean();
            if(!visible)
            {
                mStats[i].mLayout.setVisibility(View.GONE);
                // A hidden slot's fields are not read, but the reader is still advanced by a fixed
                // block so that the next slot's flag is read at the right offset.
                reader.Skip(12 * 4);
            }
            else
            {
                mStats[i].mLayout.setVisibility(View.VISIBLE);
                style = reader.ReadInt();
                icon = reader.ReadInt();
                progress = reader.ReadInt();
                name = reader.ReadString(32);

                mStats[i].mIcon.setImageResource(mContext.getResources().getIdentifier("ic_dbd_stat_" + icon, "drawable", mContext.getPackageName()));
                mStats[i].mProgress.setProgress(progress);
                mStats[i].mName.setText(name);

                // Styles 0, 1 and 2 select the white, orange and red schemes; any other value
                // keeps the slot's previous scheme.
                if(style == 0)
                {
                    mStats[i].mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                    mStats[i].mIcon.setColorFilter(0xffD8D8D8);
                    mStats[i].mName.setTextColor(0xffC5C5C5);
                    mStats[i].mProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_white));
                }
                else if(style == 1)
                {
                    mStats[i].mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                    mStats[i].mIcon.setColorFilter(0xffFF8513);
                    mStats[i].mName.setTextColor(0xffD77011);
                    mStats[i].mProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_orange));
                }
                else if(style == 2)
                {
                    mStats[i].mIconBg.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                    mStats[i].mIcon.setColorFilter(0xffF85151);
                    mStats[i].mName.setTextColor(0xffC62929);
                    mStats[i].mProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_dbd_red));
                }
            }
        }

        gen_style = reader.ReadInt();
        gen_icon = reader.ReadInt();
        gen_count = reader.ReadInt();

        mGenIcon.setImageResource(mContext.getResources().getIdentifier("ic_dbd_stat_" + gen_icon, "drawable", mContext.getPackageName()));
        // A count of -1 hides the number, while any other value, including 0, is shown as text.
        if(gen_count == -1)
            mGenCount.setVisibility(View.GONE);
        else {
            mGenCount.setVisibility(View.VISIBLE);
            mGenCount.setText(String.valueOf(gen_count));
        }

        // Unlike the slots, any gen_style other than 0 or 1 falls through to the red scheme, so a
        // value of 5 renders red.
        mGenIconBg.setImageResource(gen_style == 0 ? R.drawable.ic_dbd_stats_bg_white : gen_style == 1 ? R.drawable.ic_dbd_stats_bg_orange : R.drawable.ic_dbd_stats_bg_red);
        mGenIcon.setColorFilter(gen_style == 0 ? 0xffD8D8D8 : gen_style == 1 ? 0xffFF8513 : 0xffF85151);
        mGenCount.setTextColor(gen_style == 0 ? 0xffC5C5C5 : gen_style == 1 ? 0xffD77011 : 0xffC62929);
    }

    @Override
    protected void onCreateView()
    {
        // Inflation happens once; a panel that is already showing keeps its bound views.
        if(isShow())
            return;

        LayoutInflater inflater;

        inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.dbd_stats, null);
        // The view is added at full size and then re-laid out to wrap content at bottom-start,
        // with a 12sdp left margin and a 32sdp bottom margin.
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen._12sdp);
        params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen._32sdp);
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.DBD_STATS);

        // Slot views are found by generated ids, so the layout must define stat_player_0 up to
        // stat_player_3, and each one must contain the stat_* child views.
        for(int i = 0; i < StatPlayer.COUNT; i++)
            mStats[i] = new StatPlayer((ViewGroup) mView.findViewById(mContext.getResources().getIdentifier("stat_player_" + i, "id", mContext.getPackageName())));

        mGenIconBg             = (ImageView) mView.findViewById(R.id.stat_gen_bg);
        mGenIcon               = (ImageView) mView.findViewById(R.id.stat_gen_icon);
        mGenCount              = (TextView) mView.findViewById(R.id.stat_gen_count);

        mView.setVisibility(View.GONE);
    }

    static class StatPlayer
    {
        /**
         * This value sets the array size and the bound of every slot loop, and the byte buffer
         * must hold exactly this many slot records.
         */
        public static int COUNT = 4;

        public ViewGroup    mLayout;
        public ImageView    mIconBg;
        public ImageView    mIcon;
        public TextView     mName;
        public ProgressBar  mProgress;

        /**
         * Lookups are scoped to the given slot container, so each slot binds its own background,
         * icon, name and bar.
         */
        public StatPlayer(ViewGroup layout)
        {
            mLayout  = layout;

            mIconBg  = (ImageView) mLayout.findViewById(R.id.stat_bg);
            mIcon    = (ImageView) mLayout.findViewById(R.id.stat_icon);
            mName    = (TextView) mLayout.findViewById(R.id.stat_nickname);
            mProgress = (ProgressBar) mLayout.findViewById(R.id.stat_progress);
        }
    }
}
