/*
 * Shows the scoreboard panel: a host name, a player count and a scrolling list of players parsed
 * from a packed byte array. setData and setPlayersList always store their arguments in mBundle
 * first and only touch views when isShow() reports true. onCreateView inflates the panel, wires a
 * TabAdapter over the shared mPlayerList, and replays whatever mBundle holds. A tap on the
 * already-selected row reaches the native OnClickPlayer with that player's id.
 */
package com.melmemex.core.ui.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.views.CustomRecyclerView;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TabManager extends AndroidUI {

    private TextView  mHostname;
    private TextView  mPlayers;
    private CustomRecyclerView mRows;
    private TabAdapter mAdapter;
    private ArrayList<TabItem> mPlayerList = new ArrayList<>();

    private final Bundle mBundle = new Bundle();

    /**
     * Field initializers run after the AndroidUI constructor returns, so these loads use the
     * mContext that constructor leaves.
     */
    private Animation buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
    private Animation buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);
    private Animation buttonScale = AnimationUtils.loadAnimation(mContext, R.anim.scale);

    public TabManager(NvEventQueueActivity parentActivity) {
        super(parentActivity);
    }

    /**
     * Show view.
     */
    public void Show() {
        super.showView();
        isShow();
    }

    /**
     * Hide view.
     */
    public void Hide() {
        super.hideView();
    }

    public void setData(String host, int players) {

        // Stored before the isShow() check so onCreateView can replay the latest values if the
        // panel is not ready yet.
        mBundle.putString("host", host);
        mBundle.putInt("players", players);

        if (!isShow()){
            return;
        }

        mHostname.setText(host);
        mPlayers.setText("Players: " + players);
    }

    public void setPlayersList(byte[] listInBytes, int playerCount) {

        mBundle.putByteArray("listInBytes", listInBytes);
        mBundle.putInt("playerCount", playerCount);

        if (!isShow()){
            return;
        }

        // The list object is shared with mAdapter, so it is cleared and refilled in place rather
        // than replaced.
        mPlayerList.clear();

        DataInputStream input = new DataInputStream(new ByteArrayInputStream(listInBytes));
        // Each record is 45 bytes: a 4-byte id, a 25-byte name, a 4-byte score, a 4-byte ping and
        // 8 skipped bytes. The ints are stored little-endian while readInt reads big-endian, so
        // reverseBytes swaps them; for example, bytes 01 00 00 00 read as 0x01000000 and become 1.
        for (int index = 0; index < playerCount; index++) {
            try {

                int id = Integer.reverseBytes(input.readInt()); // player id
                byte[] chars = new byte[25]; // player name, 25 bytes
                input.read(chars, 0, 25);
                // The name is decoded from the 25 bytes as windows-1251 text.
                String name = new String(chars, "windows-1251");
                int score = Integer.reverseBytes(input.readInt()); // player score
                int ping = Integer.reverseBytes(input.readInt()); // player ping
                input.skipBytes(8);

                mPlayerList.add(new TabItem(id, name, score, ping));

            } catch (IOException e) {
                // An IOException, such as reading past the end of the array, is printed and the
                // loop goes on to the next index.
                e.printStackTrace();
            }
        }

        // Rebinds every row; this is reached only when isShow() reported true above.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreateView() {

        if (isShow()) { // if view created
            return;
        }

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.tab, null);

        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel is first added full-size, then its params are replaced with a fixed, centred
        // size; the cast requires the container to hand out FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._281sdp);
        params.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._187sdp);
        params.gravity = Gravity.CENTER;
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.TAB);

        /*===========================================================================
                      ...initializing view items
          ===========================================================================*/
        mHostname = mView.findViewById(R.id.tab_hostname);
        mPlayers = mView.findViewById(R.id.tab_players);
        mRows  = mView.findViewById(R.id.tab_rows);

        // Turns off the default animator's change animation, so rebound rows are not cross-faded.
        final SimpleItemAnimator animator = (SimpleItemAnimator) mRows.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
            mRows.setItemAnimator(animator);
        }

        mRows.setLayoutManager(new SpeedyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TabAdapter(mPlayerList, mContext, buttonShow, buttonHide, buttonScale);
        mAdapter.setOnDoubleClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(int id) {
                OnClickPlayer(id);
            }
        });

        /*=============================
            setting adapter for tab
          rows with a data set...
        ==============================*/
        mRows.setAdapter(mAdapter);

        // The panel is created hidden.
        mView.setVisibility(View.GONE);

        // Re-apply data stored before the view was created

        if(mBundle.containsKey("host") && mBundle.containsKey("players")) {
            setData(mBundle.getString("host"), mBundle.getInt("players"));
        }

        if(mBundle.containsKey("listInBytes") && mBundle.containsKey("playerCount")) {
            // These replays go through the same isShow() check as outside calls, so they take
            // effect only if it reports true at this point.
            setPlayersList(mBundle.getByteArray("listInBytes"), mBundle.getInt("playerCount"));
        }
    }

    /**Calling a native method for further actions concerning the player
    @param id - player id**/
    private native void OnClickPlayer(int id);

    /**
     * Implemented in onCreateView to forward the id to OnClickPlayer; TabAdapter calls it when the
     * selected row is tapped again.
     */
    public interface DoubleClickListener {
        void onDoubleClick(int id);
    }

}
