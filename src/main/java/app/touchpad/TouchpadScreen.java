/*
 * Builds and themes the touchpad overlay, and owns the panels, handler and busy flags its child
 * screens share. The constructor registers a PacketHandler for incoming TOUCHPAD RPCs and builds
 * four panels. createView inflates the layout into the activity's front UI layer, builds the other
 * five panels and subscribes to the client_time variable; hide unsubscribes and drops all nine
 * panel references. setPanelState and applyTheme restyle the top bar and color background from
 * panelState, menuState and airMode, so createView must run first. sendTouchpadRpc is the shared
 * way to send a sub-id with one int.
 */
package app.touchpad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.views.BaseInterface;
import audio.ResourceUtils;
import lorvidor.ClientVarsListener;
import lorvidor.PacketHandler;
import app.buylog.BuyLogClickListener;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import app.res.ResourceHolder;
import app.drawable.DrawableLoader;
import io.sentry.util.a_2;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class TouchpadScreen extends BaseInterface {
    /**
     * Cleared to 0 by DelayedReset cases 4 to 6 and by ElapsedTimeUpdater case 0.
     */
    public int transitionBusy = 0;
    public int pendingTextId;
    public final int[] slotValues;
    /**
     * Guards the contact and dial RPCs: TouchpadClickHandler sets it to 1 before sending, and a
     * delayed DelayedReset puts it back to 0.
     */
    public int sendBusy = 0;
    public int backgroundIndex;
    public int airMode;
    public FrameLayout contentFrame;
    public int menuState;
    public FrameLayout colorBackground;
    public TextView exitText;
    public TextView dateText;
    /**
     * The value 1 selects the close label, a transparent color background and the light top bar in
     * setPanelState and applyTheme.
     */
    public int panelState = 1;
    /**
     * Bound to the main looper, so posted resets run on the UI thread. TouchpadClickHandler clears
     * all of its posts before each contact action.
     */
    public final Handler uiHandler;
    public ImageView aviaModeIcon;
    public int pageIndex;
    public ImageView topImage;
    public int touchX;
    public final ClientVarsListener clientTimeListener;

    public QuestScreen contactsController;
    public TouchpadSmsFragment smsController;
    public TouchpadPhoneFragment dialPanel;
    public TouchpadSettingsPanel keypadController;
    public AdvPanel phoneController;
    public TouchpadHeaderPanel settingsController;
    public TopPlayersFactory phoneView;
    public DepositPanel historyPanel;
    public FriendAddPanel contactsPanel;

    public TouchpadScreen(NvEventQueueActivity activity) {
        super(activity);
        slotValues = new int[7];
        uiHandler = new Handler(Looper.getMainLooper());
        clientTimeListener = new ClientVarsListener(this, 3);
        phoneView = new TopPlayersFactory(NvEventQueueActivity.getInstance(), this);
        dialPanel = new TouchpadPhoneFragment(NvEventQueueActivity.getInstance(), this);
        historyPanel = new DepositPanel(NvEventQueueActivity.getInstance(), this);
        contactsPanel = new FriendAddPanel(NvEventQueueActivity.getInstance(), this);

        // Incoming TOUCHPAD RPCs are routed to a PacketHandler holding this screen. It is
        // registered once per instance here, not on each createView.
        activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.TOUCHPAD, new PacketHandler(this, 21));
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        // An existing view means the screen is already built, so nothing is rebuilt or subscribed
        // a second time.
        if (hasView()) {
            return;
        } else {
            // These five panels are rebuilt here. The four built in the constructor are built
            // again when hide() has nulled them: a reopening during the close's fade-out keeps
            // this instance (the manager replaces it only after a whole close).
            if (phoneView == null) {
                phoneView = new TopPlayersFactory(NvEventQueueActivity.getInstance(), this);
                dialPanel = new TouchpadPhoneFragment(NvEventQueueActivity.getInstance(), this);
                historyPanel = new DepositPanel(NvEventQueueActivity.getInstance(), this);
                contactsPanel = new FriendAddPanel(NvEventQueueActivity.getInstance(), this);
            }
            // These five panels are built fresh on every build, which replaces any references from
            // an earlier build.
            contactsController = new QuestScreen(NvEventQueueActivity.getInstance(), this);
            keypadController = new TouchpadSettingsPanel(NvEventQueueActivity.getInstance(), this);
            settingsController = new TouchpadHeaderPanel(NvEventQueueActivity.getInstance(), this);
            phoneController = new AdvPanel(NvEventQueueActivity.getInstance(), this);
            smsController = new TouchpadSmsFragment(NvEventQueueActivity.getInstance(), this);
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (ViewGroup) inflater.inflate(R.layout.touchpad_main, null);
            // -1 is MATCH_PARENT, so the overlay fills the front layer; the layout params are set
            // again after adding to keep that size.
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = -1;
            params.height = -1;
            view.setLayoutParams(params);
            ImageView background = (ImageView) view.findViewById(R.id.background);
            // With backgroundIndex 2 the image name is "touchpad_bg_2", and applyTheme builds the
            // same name.
            String backgroundName = "touchpad_bg_" + backgroundIndex;
            NvEventQueueActivity gameActivity = activity;
            a_2.c(background, backgroundName, gameActivity);
            aviaModeIcon = (ImageView) view.findViewById(R.id.aviamode);
            dateText = (TextView) view.findViewById(R.id.date);
            exitText = (TextView) view.findViewById(R.id.bar_text_exit);
            colorBackground = (FrameLayout) view.findViewById(R.id.color_bg);
            topImage = (ImageView) view.findViewById(R.id.top_image_0);
            contentFrame = (FrameLayout) view.findViewById(R.id.frame_content);
            ((FrameLayout) view.findViewById(R.id.close)).setOnClickListener(new BuyLogClickListener(this, 23));
            // The view starts hidden after it is built.
            view.setVisibility(View.GONE);
            // Paired with the removeListener call in hide.
            gameActivity.getClientVars().addListener("client_time", clientTimeListener, true);
        }
    }

    @Override
    public final void hide() {
        // Removes the client_time subscription made in createView and drops every panel reference
        // before the base class hides the view.
        activity.getClientVars().removeListener("client_time", clientTimeListener);
        historyPanel = null;
        phoneController = null;
        phoneView = null;
        dialPanel = null;
        smsController = null;
        contactsController = null;
        keypadController = null;
        settingsController = null;
        contactsPanel = null;
        super.hide();
    }

    public final void setPanelState(int state) {
        // panelState is stored before applyTheme runs, because applyTheme reads it. The fade then
        // runs over 300 ms, toward alpha 0 for state 1 and alpha 1 otherwise, and the exit label
        // switches between close and back.
        panelState = state;
        applyTheme();
        NvEventQueueActivity gameActivity = activity;
        TextView exitView;
        if (state == 1) {
            exitView = exitText;
            ResourceUtils.setTextFromResource(gameActivity, R.string.fragment_touchpad_manager_close, exitView);
            colorBackground.animate().alpha(0.0F).setDuration(300L);
        } else {
            exitView = exitText;
            ResourceUtils.setTextFromResource(gameActivity, R.string.fragment_touchpad_manager_back, exitView);
            colorBackground.animate().alpha(1.0F).setDuration(300L);
        }
    }

    public final void sendTouchpadRpc(int subId, int param) {
        // The payload is the sub-id as one byte, then param as an int. Sub-ids above 127 wrap when
        // cast, so 200 becomes -56. The stream is closed on both success and failure, and a close
        // error is added as suppressed to the first error.
        BitStream stream = new BitStream();
        byte subIdByte = (byte) subId;
        try {
            stream.writeByte(subIdByte);
            stream.writeInt(param);
            activity.getRakClient().SendRPC(RpcId.TOUCHPAD, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
        } catch (Throwable throwable) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                throwable.addSuppressed(closeError);
            }
            throw throwable;
        }
        stream.close();
    }

    public final void applyTheme() {
        // Needs view and the bar views from createView; if called before it, they are null and
        // this throws NullPointerException.
        ImageView background = (ImageView) view.findViewById(R.id.background);
        String backgroundName = "touchpad_bg_" + backgroundIndex;
        NvEventQueueActivity gameActivity = activity;
        a_2.a(background, backgroundName, gameActivity);

        // There are three looks. panelState 1 gives the light bar and leaves the color
        // background's color as it is, since setPanelState fades it out. Otherwise, menuState 1
        // gives the same light bar with a background color chosen by panelState. Any other
        // menuState gives the night close icon, dark text and a fixed background color.
        if (panelState == 1) {
            ImageView icon = topImage;
            Object lock = ResourceHolder.lock;
            Drawable drawable2 = DrawableLoader.getDrawable(gameActivity, R.drawable.ic_touchpad_close);
            icon.setImageDrawable(drawable2);
            TextView exitView = exitText;
            exitView.setTextColor(Color.WHITE);
            TextView view2 = dateText;
            view2.setTextColor(Color.WHITE);
            // airMode 1 picks the air variant of the panel icon; any other value picks the plain
            // one.
            if (airMode == 1) {
                ImageView airIcon = aviaModeIcon;
                Drawable airDrawable = gameActivity.getDrawable(R.drawable.ic_touchpad_panel_air_light);
                airIcon.setImageDrawable(airDrawable);
            } else {
                ImageView airIcon = aviaModeIcon;
                Drawable airDrawable = gameActivity.getDrawable(R.drawable.ic_touchpad_panel_light);
                airIcon.setImageDrawable(airDrawable);
            }
        } else if (menuState == 1) {
            ImageView icon2 = topImage;
            Object lock = ResourceHolder.lock;
            Drawable drawable = DrawableLoader.getDrawable(gameActivity, R.drawable.ic_touchpad_close);
            icon2.setImageDrawable(drawable);
            TextView view3 = exitText;
            view3.setTextColor(Color.WHITE);
            TextView view4 = dateText;
            view4.setTextColor(Color.WHITE);
            if (airMode == 1) {
                ImageView airIcon = aviaModeIcon;
                Drawable airDrawable = gameActivity.getDrawable(R.drawable.ic_touchpad_panel_air_light);
                airIcon.setImageDrawable(airDrawable);
            } else {
                ImageView airIcon = aviaModeIcon;
                Drawable airDrawable = gameActivity.getDrawable(R.drawable.ic_touchpad_panel_light);
                airIcon.setImageDrawable(airDrawable);
            }

            // Panel states 2 and 3 share one background color; every other state, including 0,
            // gets the other color.
            if (panelState == 3 || panelState == 2) {
                colorBackground.setBackgroundColor(-13882322);
            } else {
                colorBackground.setBackgroundColor(-14935010);
            }
        } else {
            ImageView closeIcon = topImage;
            Object lock = ResourceHolder.lock;
            Drawable drawable4 = DrawableLoader.getDrawable(gameActivity, R.drawable.ic_touchpad_close_night);
            closeIcon.setImageDrawable(drawable4);
            TextView exitView = exitText;
            exitView.setTextColor(-14737633);
            TextView dateView = dateText;
            dateView.setTextColor(-14737633);
            if (airMode == 1) {
                ImageView airIcon = aviaModeIcon;
                Drawable airDrawable2 = gameActivity.getDrawable(R.drawable.ic_touchpad_panel_air);
                airIcon.setImageDrawable(airDrawable2);
            } else {
                ImageView airIcon2 = aviaModeIcon;
                Drawable airDrawable2 = gameActivity.getDrawable(R.drawable.ic_touchpad_panel);
                airIcon2.setImageDrawable(airDrawable2);
            }
            colorBackground.setBackgroundColor(-1119251);
        }
    }
}
