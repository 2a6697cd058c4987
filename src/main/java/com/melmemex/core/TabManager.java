/*
 * Controls the player tab panel, which starts hidden. getViewVars loads the three row animations
 * before building the TabAdapter, because the adapter stores them. The adapter shares mPlayerList
 * with this class. setData fills the header. setPlayersList decodes a binary buffer into that
 * shared list, but only while the panel is visible, and then refreshes the adapter. A double click
 * on a row reaches the native OnClickPlayer with that player's id.
 */
package com.melmemex.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.melmemex.core.views.CustomRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TabManager
{
    private final Activity mContext;

    private final ConstraintLayout mTab;

    private TextView mHostname;

    private TextView mPlayers;

    private CustomRecyclerView mRows;
    /**
     * Shared by reference with mAdapter, so changes here must be followed by a notify call on the
     * adapter.
     */
    private ArrayList mPlayerList = new ArrayList();
    private TabAdapter mAdapter;

    private Animation buttonShow;
    private Animation buttonHide;
    private Animation buttonScale;

    public TabManager(Activity context)
    {
        mContext = context;
        mTab = mContext.findViewById(R.id.tab);

        // Runs before the panel is hidden, so every view and the adapter exist before any Show or
        // setPlayersList call.
        getViewVars();
        mTab.setVisibility(View.GONE);
        Util.scaleViewAndChildren(mContext, mTab);
    }

    public void Show()
    {
        if(mTab.getVisibility() == View.VISIBLE) return;
        mTab.setVisibility(View.VISIBLE);
    }

    public void Hide()
    {
        if(mTab.getVisibility() != View.VISIBLE) return;
        mTab.setVisibility(View.GONE);
    }

    void getViewVars()
    {
        buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
        buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);
        buttonScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);

        mHostname = mContext.findViewById(R.id.tab_hostname);
        mPlayers = mContext.findViewById(R.id.tab_players);

        mRows = mContext.findViewById(R.id.tab_rows);
        // Turning off change animations stops rebound rows from cross-fading after each full
        // refresh.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRows.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mRows.setItemAnimator(animator);
        }
        mRows.setLayoutManager(new SpeedyLinearLayoutManager(mContext,RecyclerView.VERTICAL,
                false));
        // The animations passed here must already be loaded; TabAdapter keeps these instances.
        mAdapter = new TabAdapter(mPlayerList, mContext, buttonShow, buttonHide, buttonScale);
        mAdapter.setOnDoubleClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(int playerId) {
                OnClickPlayer(playerId);
            }
        });
        mRows.setAdapter(mAdapter);
    }

    public void setData(String hostname, int players)
    {
        mHostname.setText(hostname);
        // Shows the count as given, for example "Players: 12", whatever the number of rows.
        mPlayers.setText("Players: " + players);
    }

    public void setPlayersList(byte[] data, int players)
    {
        // While hidden, the call returns before clearing, so the list keeps the last decoded
        // entries until the panel is visible again.
        if(mTab.getVisibility() != View.VISIBLE) return;
        mPlayerList.clear();

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));

        // Each entry: little-endian id, 25-byte name, little-endian score and ping, then 8 skipped bytes
        for(int i = 0; i < players; i++)
        {
            try
            {
                // DataInputStream reads big-endian, so the bytes are reversed: 01 00 00 00 reads
                // as 0x01000000 and becomes 1.
                int id = Integer.reverseBytes(input.readInt());
                // Each record is 4 + 25 + 4 + 4 + 8 = 45 bytes, so 3 players need 135 bytes. All
                // 25 name bytes are decoded as windows-1251, including any padding.
                byte[] bName = new byte[25];
                input.read(bName,0,bName.length);
                String name = new String(bName, "windows-1251");
                int score = Integer.reverseBytes(input.readInt());
                int ping = Integer.reverseBytes(input.readInt());
                input.skipBytes(8);
                mPlayerList.add(new TabItem(id, name, score, ping));
            }
            catch (IOException e)
            { e.printStackTrace(); }
        }
        // A full refresh is needed because the whole list was cleared and refilled in place.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented in native code through JNI; reached from the adapter's double click with the
     * row's player id.
     */
    final native void OnClickPlayer(int id);

    public interface DoubleClickListener
    {
        void onDoubleClick(int playerId);
    }
}
