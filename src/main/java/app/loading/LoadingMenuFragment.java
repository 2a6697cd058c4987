/*
 * Builds and runs the full-screen loading overlay. createView inflates the layout, starts a
 * spinning icon, hands a looping background video to VideoSurfaceListener and picks the message
 * text. For most accounts the message is a hint from HINTS that changes every five seconds through
 * a chain of LoadingMenuTask runnables posted on handler3: showNextHint fades the old text out and
 * task action 1 fades the new text in. hide cancels that chain and releases the video player, so
 * the overlay should be hidden through it.
 */
package app.loading;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.buylog.BuyLogClickListener;
import app.views.BaseInterface;
import audio.ResourceUtils;

import java.io.File;
import java.util.Random;

public final class LoadingMenuFragment extends BaseInterface {

	public TextView statusView;
    public final Animation spinAnimation;
    public ImageView backgroundView;
    public TextureView videoView;
    /**
     * Created by VideoSurfaceListener once the texture surface exists, and released and nulled by
     * hide; null means no player is held.
     */
    public MediaPlayer mediaPlayer;
	public TextView messageView;
	/**
	 * Resolved once when the class loads, giving 52 hint strings; hintIndex stays inside this
	 * array, and its length drives the wrap-around in showNextHint.
	 */
	public static final String HINTS[] = {
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_1), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_2), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_3), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_4), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_5), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_6), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_7), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_8), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_9), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_10), 
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_11), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_12), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_13), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_14), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_15), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_16), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_17), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_18), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_19), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_20), 
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_21), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_22), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_23), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_24), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_25), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_26), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_27), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_28), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_29), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_30), 
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_31), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_32), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_33), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_34), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_35), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_36), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_37), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_38), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_39), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_40), 
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_41), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_42), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_43), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_44), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_45), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_46), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_47), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_48), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_49), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_50), 
	    ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_51), ResourceUtils.getStringRes(R.string.fragment_loadingmenu_hint_52)
	};
	public ImageView logoView;
	/**
	 * Index of the hint on screen. It is picked at random in createView, advanced by showNextHint
	 * and read by LoadingMenuTask action 1 when it sets the new text.
	 */
	public int hintIndex;
	/**
	 * Main-thread handler shared by createView, showNextHint and hide. The first two clear every
	 * pending callback before posting one more, so at most one rotation step waits on it, and hide
	 * clears it for good.
	 */
	public final Handler handler3 = new Handler(Looper.getMainLooper());

	public LoadingMenuFragment(NvEventQueueActivity neventqueueactivity)
	{
	    super(neventqueueactivity);
	    spinAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
	}

	@Override
	public final void createView()
	{
	    // A second createView while the overlay exists does nothing, so the view, listeners and
	    // hint timer are never duplicated.
	    if (hasView())
	    {
	        return;
	    }
	    LayoutInflater layoutinflater = (LayoutInflater)NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
	    view = (ViewGroup)layoutinflater.inflate(R.layout.loadingmenu, null);
	    // -1 is MATCH_PARENT in both directions; the lines below set the same on the params the
	    // parent produced, so the overlay fills the front UI layer.
	    NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
	    FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)view.getLayoutParams();
	    layoutparams.width = -1;
	    layoutparams.height = -1;
	    view.setLayoutParams(layoutparams);
	    ((ImageView)view.findViewById(R.id.lm_loadicon)).startAnimation(spinAnimation);
	    statusView = (TextView)view.findViewById(R.id.lm_status);
	    messageView = (TextView)view.findViewById(R.id.lm_message);
	    videoView = (TextureView)view.findViewById(R.id.player);
	    backgroundView = (ImageView)view.findViewById(R.id.image_bg);
	    logoView = (ImageView)view.findViewById(R.id.image_logo);
	    NvEventQueueActivity neventqueueactivity = activity;
	    io.sentry.util.a_2.c(backgroundView, "loading_bg", neventqueueactivity);
	    io.sentry.util.a_2.c(logoView, "loading_logo", neventqueueactivity);
	    Uri uri = Uri.parse((new StringBuilder("file://")).append(new File(neventqueueactivity.getExternalFilesDir(null), "images/loading.mp4")).toString());
	    videoView.setVisibility(View.VISIBLE);
	    videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, uri));
	    Handler handler = handler3;
	    // Drops any hint step left over from an earlier overlay before a new rotation may be
	    // scheduled below.
	    handler.removeCallbacksAndMessages(null);
	    Random random = new Random();
	    String hints[] = HINTS;
	    // nextInt(52) gives a start between 0 and 51, so each overlay opens on a random hint.
	    hintIndex = random.nextInt(hints.length);
	    // Matching character names and the one account id get a fixed message from a string
	    // resource instead of rotating hints; those branches set no click listener and no timer,
	    // so the text stays put.
	    if (!neventqueueactivity.getAuthData().charName.equals("Sample_Admin") && neventqueueactivity.getAuthData().accountId != 3928708)
	    {
	        if (neventqueueactivity.getAuthData().charName.equals("Sample_Dev") || neventqueueactivity.getAuthData().charName.equals("Sample_Owner") || neventqueueactivity.getAuthData().charName.equals("Sample_Helper"))
	        {
	            ResourceUtils.setTextFromResource(neventqueueactivity, R.string.fragment_loadingmenu_hint_54, messageView);
	        } else
	        if (neventqueueactivity.getAuthData().charName.equals("Sample_Guest"))
	        {
	            ResourceUtils.setTextFromResource(neventqueueactivity, R.string.fragment_loadingmenu_hint_55, messageView);
	        } else
	        {
	            // Only this branch rotates hints: it shows the random start hint, attaches the
	            // click listener and queues action 0, which calls showNextHint after 5000 ms.
	            messageView.setText(hints[hintIndex]);
	            messageView.setOnClickListener(new BuyLogClickListener(this, 17));
	            handler.postDelayed(new LoadingMenuTask(this, 0), 5000L);
	        }
	    } else
	    {
	        ResourceUtils.setTextFromResource(neventqueueactivity, R.string.fragment_loadingmenu_hint_53, messageView);
	    }
	}

	@Override
	public final void hide()
	{
	    // Cancels the queued hint step so showNextHint cannot run against a hidden overlay.
	    handler3.removeCallbacksAndMessages(null);
	    if (mediaPlayer != null)
	    {
	        mediaPlayer.release();
	        mediaPlayer = null;
	    }
	    super.hide();
	}

	public final void showNextHint()
	{
	    Handler handler = handler3;
	    // Clearing first keeps a single timer chain even if this is called while a step is still
	    // queued.
	    handler.removeCallbacksAndMessages(null);
	    hintIndex = hintIndex + 1;
	    // Wraps to the start: with 52 hints, index 51 becomes 52 and is reset to 0.
	    if (hintIndex >= HINTS.length)
	    {
	        hintIndex = 0;
	    }
	    messageView.clearAnimation();
	    // Fades the current text out over 300 ms. The end action, LoadingMenuTask action 1, then
	    // sets HINTS[hintIndex] and fades it back in, so the new text appears only after the old
	    // one has vanished.
	    messageView.animate().alpha(0.0F).setDuration(300L).setInterpolator(new AccelerateInterpolator()).withEndAction(new LoadingMenuTask(this, 1)).start();
	    // Action 2 falls to the default branch of LoadingMenuTask and calls this method again,
	    // giving a new hint every 5000 ms until hide clears the handler.
	    handler.postDelayed(new LoadingMenuTask(this, 2), 5000L);
	}
}
