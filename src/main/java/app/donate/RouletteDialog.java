/*
 * Shows a full-screen overlay with a prize image, formatted prize text and one button, using
 * BaseInterface's show, hide and toggle. createView inflates the layout once into the front UI
 * layout and leaves it gone, and the two animator methods make it visible, slide the box and fade
 * the whole overlay. showPrize fills the overlay, or, when a view already exists, parks its
 * arguments in pendingShow and calls show on the current one. hide then replays the parked call
 * through showPrize.
 */
package app.donate;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.callback.ActionCallback;
import app.dispatch.TaskDispatcher;
import com.melmemex.core.managers.ButtonAnimator;
import app.views.BaseInterface;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import text.TextFormat;

public final class RouletteDialog extends BaseInterface {

    public LinearLayout dialogBox;
    public ImageView prizeImage;
    public TextView prizeText;
    public CardView button;
    /**
     * Holds the target and the three arguments of a showPrize call that arrived while a view
     * existed; it is null when nothing is waiting.
     */
    public TaskDispatcher pendingShow = null;


    public RouletteDialog(NvEventQueueActivity activity )
    {
        super( activity );
    }

    @Override
    public final void createView() {

        // Repeated calls keep the existing overlay instead of inflating and adding a second one.
        if ( this.hasView() ) {
            return;
        }

        this.view = (ViewGroup) ((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.donate_roulette_dialog, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView( this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

        // The cast requires the front UI layout to hand out FrameLayout.LayoutParams; both
        // dimensions are forced to fill the parent.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.view.setLayoutParams( lp );

        // The views are looked up through the activity, so each lookup returns the first view with
        // that id anywhere in the activity's hierarchy.
        this.dialogBox = this.activity.findViewById(R.id.donate_roulette_dialog_box);
        this.prizeImage = this.activity.findViewById( R.id.donate_roulette_dialog_image );
        this.prizeText = this.activity.findViewById( R.id.donate_roulette_dialog_text );
        this.button = this.activity.findViewById( R.id.donate_roulette_dialog_button );

        // The overlay starts gone; both animator methods set it visible before animating.
        this.view.setVisibility( View.GONE );
    }

    @Override
    public final void hide() {
        super.hide();

        // a prize queued while the dialog was open is shown now
        if ( this.pendingShow != null ) {
            ((RouletteDialog) this.pendingShow.target).showPrize( (DonateItem) this.pendingShow.first, (String) this.pendingShow.second, (View.OnClickListener) this.pendingShow.third );
            this.pendingShow = null;
        }
    }

    @Override
    public final ViewPropertyAnimator fadeOutAnimator() {

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = androidx.activity.d_2.g( display );

        // slide the dialog box down out of the screen
        this.dialogBox.clearAnimation();
        this.dialogBox.setTranslationY( 0f );
        // The box takes 150 ms to drop size.y pixels, while the overlay's fade takes 300 ms.
        this.dialogBox.animate().setDuration( 150 ).translationY( size.y ).start();

        this.view.setVisibility( View.VISIBLE );
        this.view.clearAnimation();
        this.view.setAlpha( 1f );
        // The alpha animator is returned without start, so the caller can attach listeners before
        // it runs on its own.
        return this.view.animate().setDuration( 300 ).alpha( 0f );
    }

    @Override
    public final ViewPropertyAnimator fadeInAnimator() {

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = androidx.activity.d_2.g( display );

        // slide the dialog box in from above the screen
        this.dialogBox.clearAnimation();
        // The box starts size.y pixels above its place and drops in over 150 ms, half the
        // overlay's fade-in time.
        this.dialogBox.setTranslationY( -size.y );
        this.dialogBox.animate().setDuration( 150 ).translationY( 0f ).start();

        this.view.setVisibility( View.VISIBLE );
        this.view.clearAnimation();
        this.view.setAlpha( 0f );
        return this.view.animate().setDuration( 300 ).alpha( 1f );
    }


    public final void resetButton() {

        if ( hasView() ) {
            // Clearing the listener keeps the previous prize's button action from firing while the
            // overlay is shown again.
            this.button.setOnClickListener( null );
            this.show();
        }
    }

    public final void showPrize( DonateItem item, String prize, View.OnClickListener listener ) {

        if ( hasView() ) {
            // Instead of redrawing the open overlay, the call is stored and replayed when hide
            // runs.
            this.pendingShow = new TaskDispatcher( this, item, prize, listener, 12, 0 );
            this.resetButton();
            return;
        }

        // The method continues only if a view exists after toggle; otherwise nothing is filled.
        this.toggle();
        if ( !hasView() ) {
            return;
        }

        this.pendingShow = null;

        // Both branches first make the image transparent. ITEM_TYPE_NONE uses item.image directly,
        // and any other type has the snapshot helper render the item from its type code, duration,
        // quantity and wobble, spin, tilt and scale at 100sdp by 100sdp, with ActionCallback code
        // 10 passed as the callback.
        if ( item.type == DonateItemType.ITEM_TYPE_NONE ) {

            this.prizeImage.clearAnimation();
            this.prizeImage.setAlpha( 0f );
            io.sentry.util.a_2.b( this.prizeImage, item.image, this.activity );
            androidx.activity.d_2.s( this.prizeImage, 1f, 300 );
        }
        else {

            this.prizeImage.clearAnimation();
            this.prizeImage.setAlpha( 0f );
            this.activity.getSnapShotHelper().requestSnapshot( item.type.code, item.image, item.duration, item.quantity, item.wobble, item.spin, item.tilt, item.scale, (int)this.activity.getResources().getDimension( R.dimen._100sdp ), (int)this.activity.getResources().getDimension( R.dimen._100sdp ), new ActionCallback( this, 10 ) );
        }

        // The prize string goes through TextFormat.prepareHtml before being parsed as HTML.
        this.prizeText.setText( Html.fromHtml( TextFormat.prepareHtml( prize )) );

        // A new touch animator and click listener replace the earlier ones on each filled display.
        this.button.setOnTouchListener( new ButtonAnimator( NvEventQueueActivity.getInstance(), this.button ) );
        this.button.setOnClickListener( listener );
    }

}
