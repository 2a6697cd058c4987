/*
 * Builds the server selection screen from a layout with four server entries, looked up through
 * parallel id arrays indexed by server number. Entries flagged in AllowedServersNornerel get a
 * press animation and a click handler. When the activity supplies a count for them, they also get
 * an online gauge out of 1000; the others are hidden. Their counts are summed into a total shown
 * at the top, and a tap dismisses the fragment before reporting the server index to the native
 * onSelectServer.
 */
package com.melmemex.core;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CircularProgressBar;

public class SelectServerFragment extends Fragment {

    public static final SelectServerFragmentCompanion Companion = new SelectServerFragmentCompanion();

    /**
     * Sizes the view arrays when an instance is created and bounds the loop in onCreateView, so it
     * must not exceed the four entries held by each id and flag array.
     */
    public static int SERVERS_COUNT = 4;
    private View thisView = null;

    final private int[] ServersLayoutsIDs = { R.id.server_one, R.id.server_two, R.id.server_three, R.id.server_test };
    final private int[] ServersButtonsIDs = { R.id.server_one_button, R.id.server_two_button, R.id.server_three_button, R.id.server_test_button };
    final private int[] ServersOnlineIDs = { R.id.server_one_online, R.id.server_two_online, R.id.server_three_online, R.id.server_test_online };
    final private int[] ServersProgressIDs = { R.id.server_one_progress, R.id.server_two_progress, R.id.server_three_progress, R.id.server_test_progress };

    private View[] ServersLayouts = new View[SERVERS_COUNT];
    private View[] ServersButtons = new View[SERVERS_COUNT];

    /**
     * Index i says whether server i is offered; onCreateView reads the first array.
     */
    final private boolean[] AllowedServersNornerel = { true, true, true, false };
    final private boolean[] AllowedServersPerfect = { true, false, false, false };

    final native void onSelectServer(int serverID);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.serverlist_fragment, container, false);
        thisView = view;
        final boolean[] AllowedServers = AllowedServersNornerel;
        // The returned array may be shorter than the server list; the length check below skips the
        // gauge for servers without a count.
        final int[] Online = NvEventQueueActivity.getInstance().getOnline();
        int OnlineServerTotal = 0;

        for (int i = 0; i < SERVERS_COUNT; i++) {
            ServersLayouts[i] = view.findViewById(ServersLayoutsIDs[i]);
            ServersButtons[i] = view.findViewById(ServersButtonsIDs[i]);

            if (AllowedServers[i]) {
                // Copied to a final local so each click handler captures its own server index.
                final int serverID = i;
                ServersButtons[i].setOnTouchListener(new ButtonAnimator(getContext(), ServersButtons[i]));
                ServersButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((NvEventQueueActivity) getContext()).onBackFragment();
                        onSelectServer(serverID);
                    }
                });

                if (i < Online.length) {
                    CircularProgressBar progress = view.findViewById(ServersProgressIDs[i]);
                    TextView onlineText = view.findViewById(ServersOnlineIDs[i]);
                    // With an end value of 1000 the gauge fills in proportion to the count: 250
                    // fills a quarter and shows 250/1000.
                    progress.setEndValue(1000);
                    progress.setValue(Online[i]);
                    onlineText.setText(Online[i] + "/1000");
                    // Only allowed servers with a count add to the total; for counts {120, 80, 0,
                    // 300} the last server is disallowed, so the total is 200.
                    OnlineServerTotal += Online[i];
                }
            }
            else ServersLayouts[i].setVisibility(View.GONE);
        }
        TextView TextOnline = view.findViewById(R.id.server_selector_online);
        // Html.fromHtml renders the font tag, so only the number is coloured.
        TextOnline.setText(Html.fromHtml("Общий онлайн: <font color=#9D50FF>" + OnlineServerTotal + "</font>"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
