/*
 * Main garden screen and hub for the garden sub-screens. The constructor creates the basement,
 * buy, harvest and game screens with a back-reference to itself, and registers a PacketHandler for
 * RpcId.GARDEN on the activity's RakNet client. createView inflates the plot grid once, hidden,
 * and wires the close button and five plot frames to ManagerButtonClickListener. Every sub-screen
 * and listener reports user choices through sendAction, which writes an event number and a value
 * and sends them as a GARDEN RPC.
 */
package app.garden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import lorvidor.PacketHandler;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public final class GardenManagerScreen extends BaseInterface {
    /**
     * The sub-screens are created once in the constructor and live as long as this object; each
     * one holds this object as its manager.
     */
    public final BasementScreen basementScreen;
    public final BuyScreen buyScreen;
    public final HarvestScreen harvestScreen;
    public final GameScreen gameScreen;

    public FrameLayout closeButton;
    public ImageView[] plantIcons;
    /**
     * Four entries built in the constructor from string resources; entries 0 and 2 get a leading
     * space.
     */
    public final String[] managerNames;
    /**
     * plantValues and plantStates both have size 4, matching the per-plant view arrays, and start
     * as all zeros.
     */
    public final int[] plantValues;
    public final int[] plantStates;
    /**
     * plotFrames has five entries with apple first, while the other per-plant arrays have four
     * starting at potato. So plotFrames[i + 1] pairs with element i of those arrays.
     */
    public FrameLayout[] plotFrames;
    public LinearLayout[] blockedLayouts;
    public ProgressBar[] blockProgress;
    public TextView[] blockedTexts;
    public TextView[] levelTexts;
    public TextView[] nameTexts;

    public GardenManagerScreen(NvEventQueueActivity activity) {
        super(activity);

        basementScreen = new BasementScreen(activity, this);
        buyScreen = new BuyScreen(activity, this);
        harvestScreen = new HarvestScreen(activity, this);
        gameScreen = new GameScreen(activity, this);

        plantValues = new int[4];
        plantStates = new int[4];
        managerNames = new String[4];
        managerNames[0] = " " + this.activity.getResources().getString(R.string.fragment_garden_manager_name_1);
        managerNames[1] = this.activity.getResources().getString(R.string.fragment_garden_manager_name_2);
        managerNames[2] = " " + this.activity.getResources().getString(R.string.fragment_garden_manager_name_3);
        managerNames[3] = this.activity.getResources().getString(R.string.fragment_garden_manager_name_4);
        // The handler is registered in the constructor, whether or not createView has run yet.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(
                RpcId.GARDEN, new PacketHandler(this, 10)
        );
    }

    @Override
    public final boolean isReady() {
        return hasView();
    }

    @Override
    public final void onShown() {
        // Each screen is checked with hasView first; the game screen does its own check inside
        // closeAndShowHud. The basement screen is not touched here.
        if (hasView()) {
            show();
        }
        gameScreen.closeAndShowHud();
        if (buyScreen.hasView()) {
            buyScreen.show();
        }
        if (harvestScreen.hasView()) {
            harvestScreen.show();
        }
    }

    @Override
    public final void createView() {
        // Without this guard, a second call would inflate and add a duplicate layout.
        if (hasView()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        view = (ViewGroup) layoutInflater.inflate(R.layout.garden, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The cast only works if the front layout created FrameLayout.LayoutParams in addView; any
        // other params type would throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);

        closeButton = view.findViewById(R.id.garden_close);
        ImageView logoImageView = view.findViewById(R.id.garden_apple);
        io.sentry.util.a_2.c(logoImageView, "garden_apple", activity);

        // Icon images are set by resource name, so their order here need not match the arrays
        // below.
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.garden_main_strawberry_icon), "garden_strawberry", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.garden_main_potato_icon), "garden_potato", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.garden_main_orange_icon), "garden_orange", activity);
        io.sentry.util.a_2.c((ImageView) view.findViewById(R.id.garden_main_cherry_icon), "garden_cherry", activity);

        plotFrames = new FrameLayout[5];
        plotFrames[0] = view.findViewById(R.id.garden_main_apple);
        plotFrames[1] = view.findViewById(R.id.garden_main_potato);
        plotFrames[2] = view.findViewById(R.id.garden_main_orange);
        plotFrames[3] = view.findViewById(R.id.garden_main_strawberry);
        plotFrames[4] = view.findViewById(R.id.garden_main_cherry);

        blockedLayouts = new LinearLayout[4];
        blockedLayouts[0] = view.findViewById(R.id.garden_main_potato_blocked);
        blockedLayouts[1] = view.findViewById(R.id.garden_main_orange_blocked);
        blockedLayouts[2] = view.findViewById(R.id.garden_main_strawberry_blocked);
        blockedLayouts[3] = view.findViewById(R.id.garden_main_cherry_blocked);

        blockProgress = new ProgressBar[4];
        blockProgress[0] = view.findViewById(R.id.garden_main_potato_blocked_pb);
        blockProgress[1] = view.findViewById(R.id.garden_main_orange_blocked_pb);
        blockProgress[2] = view.findViewById(R.id.garden_main_strawberry_blocked_pb);
        blockProgress[3] = view.findViewById(R.id.garden_main_cherry_blocked_pb);

        blockedTexts = new TextView[4];
        blockedTexts[0] = view.findViewById(R.id.garden_main_potato_blocked_text);
        blockedTexts[1] = view.findViewById(R.id.garden_main_orange_blocked_text);
        blockedTexts[2] = view.findViewById(R.id.garden_main_strawberry_blocked_text);
        blockedTexts[3] = view.findViewById(R.id.garden_main_cherry_blocked_text);

        levelTexts = new TextView[4];
        levelTexts[0] = view.findViewById(R.id.garden_main_potato_lvl);
        levelTexts[1] = view.findViewById(R.id.garden_main_orange_lvl);
        levelTexts[2] = view.findViewById(R.id.garden_main_strawberry_lvl);
        levelTexts[3] = view.findViewById(R.id.garden_main_cherry_lvl);

        nameTexts = new TextView[4];
        nameTexts[0] = view.findViewById(R.id.garden_main_potato_name);
        nameTexts[1] = view.findViewById(R.id.garden_main_orange_name);
        nameTexts[2] = view.findViewById(R.id.garden_main_strawberry_name);
        nameTexts[3] = view.findViewById(R.id.garden_main_cherry_name);

        plantIcons = new ImageView[4];
        plantIcons[0] = view.findViewById(R.id.garden_main_potato_icon);
        plantIcons[1] = view.findViewById(R.id.garden_main_orange_icon);
        plantIcons[2] = view.findViewById(R.id.garden_main_strawberry_icon);
        plantIcons[3] = view.findViewById(R.id.garden_main_cherry_icon);
        // All five plots get touch animations. The click indexes 1 to 5 follow plotFrames order,
        // so apple reports 1 and cherry reports 5.
        plotFrames[0].setOnTouchListener(new ButtonAnimator(activity, plotFrames[0]));
        plotFrames[1].setOnTouchListener(new ButtonAnimator(activity, plotFrames[1]));
        plotFrames[2].setOnTouchListener(new ButtonAnimator(activity, plotFrames[2]));
        plotFrames[3].setOnTouchListener(new ButtonAnimator(activity, plotFrames[3]));
        plotFrames[4].setOnTouchListener(new ButtonAnimator(activity, plotFrames[4]));
        closeButton.setOnTouchListener(new ButtonAnimator(activity, closeButton));
        closeButton.setOnClickListener(new ManagerButtonClickListener(this, 0));
        plotFrames[0].setOnClickListener(new ManagerButtonClickListener(this, 1));
        plotFrames[1].setOnClickListener(new ManagerButtonClickListener(this, 2));
        plotFrames[2].setOnClickListener(new ManagerButtonClickListener(this, 3));
        plotFrames[3].setOnClickListener(new ManagerButtonClickListener(this, 4));
        plotFrames[4].setOnClickListener(new ManagerButtonClickListener(this, 5));

        view.setVisibility(View.GONE);
    }

    // Sends a garden RPC with the screen id and the chosen action.
    public final void sendAction(int event, int plant) {
        // try-with-resources closes the BitStream after SendRPC, even when sending throws. The
        // event is written before the value, so sendAction(3, 0) writes 3 and then 0.
        try (BitStream bs = new BitStream()) {
            bs.writeInt(event);
            bs.writeInt(plant);
            activity.getRakClient().SendRPC(
                    RpcId.GARDEN, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE
            );
        }
    }
}
