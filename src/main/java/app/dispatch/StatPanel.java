package app.dispatch;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anim.AnimationValue;

import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import lorvidor.PacketHandler;

import rpc.RpcId;

/**
 * The action bar of the DBD event (PacketHandler kind 4 on DBD_PROGRESS): the action's icon on its
 * tier's background, its name and a bar that fills from the pushed progress to its maximum. Sub-code
 * 0 opens it with the action, 1 closes it.
 */
public final class StatPanel extends BaseInterface {
    public ImageView background;
    public ImageView icon;
    public TextView label;
    public ProgressBar progressBar;
    /**
     * The running fill; the next push cancels it before starting its own.
     */
    public AnimationValue animator;

    public StatPanel(NvEventQueueActivity activity) {
        super(activity);
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.DBD_PROGRESS, new PacketHandler(this, 4));
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        this.view = (ViewGroup) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stat_panel, null);
        this.activity.getBackUILayout().addView(this.view, -2, -2);
        // Bottom centre, 80sdp above the edge, as the engine's own DBD bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.bottomMargin = this.activity.getResources().getDimensionPixelSize(R.dimen._80sdp);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.view.setLayoutParams(params);
        this.background = (ImageView) this.view.findViewById(R.id.progress_icon_bg);
        this.icon = (ImageView) this.view.findViewById(R.id.progress_icon);
        this.label = (TextView) this.view.findViewById(R.id.progress_name);
        this.progressBar = (ProgressBar) this.view.findViewById(R.id.progress_bar);
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void hide() {
        // A fill still running must not reach the torn-down bar.
        if (this.animator != null) {
            this.animator.endListener = null;
            this.animator.updateListener = null;
            this.animator.cancel();
            this.animator = null;
        }
        super.hide();
    }
}
