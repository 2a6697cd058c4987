/*
 * Main container for the bully screen, which swaps between a quest look and a stars look through
 * setMode. The constructor registers the screen's BULLY RPC handler. createView inflates the root
 * into the activity's front UI layout and wires the close, back and balance buttons. The four
 * sub-panels are built eagerly, but their own createView methods add themselves to frameMain, so
 * they need this screen's createView to run first. Each sub-panel calls sendBullyRequest once its
 * view is ready.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.BaseInterface;
import audio.ResourceUtils;
import lorvidor.PacketHandler;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import com.melmemex.core.managers.ButtonAnimator;

public final class BullyScreen extends BaseInterface  {

    public FrameLayout frameMain;
    /**
     * Each panel receives this screen as parent, through which it reaches frameMain and
     * sendBullyRequest.
     */
    public final QuestTaskPanel questPanel = new QuestTaskPanel(NvEventQueueActivity.getInstance(), this);
    public final ActionMode2 mainPanel = new ActionMode2(NvEventQueueActivity.getInstance(), this);
    public final BoatItem timerPanel = new BoatItem(NvEventQueueActivity.getInstance(), this);
    public final ShopPanel shopPanel = new ShopPanel(NvEventQueueActivity.getInstance(), this);
    public final StarsPanel starsPanel = new StarsPanel(NvEventQueueActivity.getInstance(), this);
    public TextView titleText;
    public ImageView closeButton;
    public ImageView mainBackground;
    public LinearLayout ratingFrame;
    public ImageView ratingBg;
    public ImageView backButton;
    public ImageView balanceBg;
    public ImageView crownIcon;
    public ImageView donateButton;
    public TextView ratingText;
    public TextView balanceText;
    public BullyScreen(NvEventQueueActivity activity) {
        super(activity);
        // Incoming BULLY packets go to a PacketHandler bound to this screen with selector 6.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.BULLY, new PacketHandler(this,6));
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        super.createView();

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view=(ViewGroup) inflater.inflate(R.layout.bully_main, null);

        // The root fills the front UI layout (-1 is MATCH_PARENT for both sizes) and is then
        // centred.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        frameMain = this.view.findViewById(R.id.frame_main);
        ratingBg = this.view.findViewById(R.id.rating_bg);
        balanceBg = this.view.findViewById(R.id.balance_bg);
        crownIcon = this.view.findViewById(R.id.valute);
        io.sentry.util.a_2.a(ratingBg, "bully_quest_rating_bg", activity);
        balanceText = this.view.findViewById(R.id.balance);
        ratingText = this.view.findViewById(R.id.rating);
        titleText = this.view.findViewById(com.appsflyer.R.id.title);
        mainBackground = this.view.findViewById(R.id.main_background);
        ratingFrame = this.view.findViewById(R.id.rating_frame);
        closeButton = view.findViewById(R.id.close);
        ResourceUtils.attachImageTouch(activity, closeButton);
        // The close, back and balance listeners are BullyClickListener instances with modes 0, 1
        // and 2.
        closeButton.setOnClickListener(new BullyClickListener(this,0));
        backButton = view.findViewById(R.id.back);
        ResourceUtils.attachImageTouch(activity, backButton);
        backButton.setOnClickListener(new BullyClickListener(this,1));
        donateButton = view.findViewById(R.id.donate);
        // The balance background's touch animation is drawn on donateButton. donateButton itself
        // is not clickable, so taps in that area reach the balance background's listener.
        balanceBg.setOnTouchListener(new ButtonAnimator(activity, donateButton));
        donateButton.setClickable(false);


        balanceBg.setOnClickListener(new BullyClickListener(this,2));
    }

    /**
     * Writes the int 7 and sends it as a high-priority, reliable BULLY RPC. QuestTaskPanel,
     * ShopPanel and StarsPanel each call this at the end of their createView.
     */
    public final void sendBullyRequest() {
        try (BitStream bs = new BitStream()) {
            bs.writeInt(7);
            activity. getRakClient().SendRPC(RpcId.BULLY, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        }
    }

    /**
     * Mode 0 shows the quest images and the rating block. Any other value shows the stars images
     * and hides the rating views with GONE, so they take no layout space.
     */
    public final void setMode(int mode) {
        if (mode == 0) {
            io.sentry.util.a_2.a(mainBackground,"bully_quest_bg", activity);
            io.sentry.util.a_2.a(balanceBg,"bully_quest_balance_bg", activity);
            io.sentry.util.a_2.a(crownIcon,"bully_quest_balance_crown", activity);
            ratingFrame.setVisibility(View.VISIBLE);
            ratingBg.setVisibility(View.VISIBLE);
        } else {
            io.sentry.util.a_2.a(mainBackground,"bully_stars_bg", activity);
            io.sentry.util.a_2.a(balanceBg,"bully_stars_balance_bg", activity);
            io.sentry.util.a_2.a(crownIcon,"bully_shop_star", activity);
            ratingFrame.setVisibility(View.GONE);
            ratingBg.setVisibility(View.GONE);

        }
    }
}
