/*
 * Lesson banner for the school event. The constructor registers the EVENT_SCHOOL_LESSON_BANNER
 * handler. createView inflates the banner into the activity's front UI layout, loads its images
 * and wires three BannerClickListener modes: 0 for draw route, 1 for the checker toggle and 2 for
 * close. checkerOn is the shared state: mode 1 flips it and the other modes send its current value
 * with their request.
 */
package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.views.BaseInterface;
import audio.ResourceUtils;
import lorvidor.PacketHandler;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import rpc.RpcId;
import com.melmemex.core.managers.ButtonAnimator;

public final class SchoolBannerScreen extends BaseInterface {

    public ImageView closeButton;
    public Button drawRouteButton;
    public LinearLayout lessonList;
    public ImageView checkerButton;
    /**
     * Read and written by BannerClickListener. It starts false in the constructor and is reset to
     * false on each createView.
     */
    public boolean checkerOn;

    public SchoolBannerScreen(NvEventQueueActivity activity) {
        super(activity);
        checkerOn = false;
        // Incoming banner packets go to a PacketHandler bound to this screen with selector 7.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.EVENT_SCHOOL_LESSON_BANNER, new PacketHandler(this, 7));
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.event_school_banner_layout, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view,-1,-1);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params1);

        closeButton = this.view.findViewById(R.id.close_button);
        drawRouteButton = this.view.findViewById(R.id.draw_route_button);
        lessonList = this.view.findViewById(R.id.show_checker_layout);
        checkerButton = this.view.findViewById(R.id.checker_button);
        // Close and draw route get ButtonAnimator, while the container uses
        // attachLayoutTouch.
        closeButton.setOnTouchListener(new ButtonAnimator(activity,  closeButton));
        drawRouteButton.setOnTouchListener(new ButtonAnimator(activity,  drawRouteButton));
        ResourceUtils.attachLayoutTouch(activity, lessonList);
        // This looks up the same close_button view as closeButton, now to set its image.
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.close_button), "event_school_exit_btn", this.activity);
        io.sentry.util.a_2.a((ImageView) this.view.findViewById(R.id.teacher_1_img), "event_school_teacher_1", this.activity);
        io.sentry.util.a_2.a((ImageView) this.view.findViewById(R.id.banner_back_img), "event_school_background", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.shadow_image), "event_school_teacher_shadow", this.activity);
        // Mode 0 sends byte 1 with checkerOn.
        drawRouteButton.setOnClickListener(new BannerClickListener(this, 0));
        // Reset here so a freshly built view starts with the checker off, matching the toggle's
        // first tap setting it on.
        checkerOn = false;
        lessonList.setOnClickListener(new BannerClickListener(this, 1));
        // Mode 2 falls into BannerClickListener's default case and sends byte 0 with checkerOn.
        closeButton.setOnClickListener(new BannerClickListener(this, 2));
    }

    @Override
    public final void onShown() {
        this.show();
    }
}
