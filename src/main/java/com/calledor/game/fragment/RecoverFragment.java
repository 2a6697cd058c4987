package app.ui;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.util.ArrayList;

import app.adapter.FaqAdapter;
import app.config.ServerInfo;
import app.dispatch.TaskDispatcher;
import app.text.CustomTypefaceSpan;
import app.util.EnumUtils;
import app.widget.TouchFeedbackListener;

/**
 * A modal screen that shows a list for one server through FaqAdapter. The callback given to
 * showServer is dispatched with null when closing is confirmed.
 */
public final class RecoverScreen extends BaseScreen {
    public ConstraintLayout mainLayout;
    public TextView tipText;
    public FrameLayout continueButton;
    public ImageView closeButton;
    public ImageView faqButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FrameLayout serverLayout;
    public TextView serverName;
    public RecyclerView charList = null;
    public FaqAdapter adapter = null;
    public TaskDispatcher callback = null;

    public RecoverScreen(MainActivity activity) {
        super(activity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final boolean handleBack() {
        // While shown, back is consumed and opens the not-found confirmation instead of closing.
        if (this.isShown()) {
            this.showNotFoundDialog();
            return true;
        }
        return false;
    }

    @Override
    public final void inflateLayout() {
        // Does nothing while shown, so the layout is not added to rootLayout a second time.
        if (this.isShown()) {
            return;
        }
        ViewGroup group = (ViewGroup) ((LayoutInflater) this.activity.getSystemService("layout_inflater"))
                .inflate(R.layout.fragment_recover, null);
        this.view = group;
        // -1 is MATCH_PARENT, so the root fills rootLayout in both directions.
        this.activity.rootLayout.addView(group, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.view.setLayoutParams(layoutParams);
        this.mainLayout = (ConstraintLayout) this.view.findViewById(R.id.main_layout);
        this.faqButton = (ImageView) this.view.findViewById(R.id.btn_faq);
        this.closeButton = (ImageView) this.view.findViewById(R.id.btn_close);
        this.continueButton = (FrameLayout) this.view.findViewById(R.id.btn_continue);
        this.serverLayout = (FrameLayout) this.view.findViewById(R.id.server_layout);
        this.serverName = (TextView) this.view.findViewById(R.id.server_name);
        this.tipText = (TextView) this.view.findViewById(R.id.tip_text);
        this.charList = (RecyclerView) this.view.findViewById(R.id.char_list_recycler);
        e1.k_2 itemAnimator = (e1.k_2) this.charList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.g = false;
            this.charList.setItemAnimator(itemAnimator);
        }
        this.charList.setLayoutManager(new LinearLayoutManager(1, false));
        FaqAdapter faqAdapter = new FaqAdapter(this.activity, 1);
        this.adapter = faqAdapter;
        // The list starts empty with no listener. showServer fills the items and sets the
        // listener.
        ArrayList list = new ArrayList<>();
        faqAdapter.items = new ArrayList<>(list);
        faqAdapter.refresh();
        this.adapter.listener = null;
        this.charList.setAdapter(this.adapter);
        // Each button gets touch feedback plus a RecoverClickListener: 1 for FAQ, 2 for close, 3
        // for continue.
        this.faqButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.faqButton));
        this.faqButton.setOnClickListener(new RecoverClickListener(this, 1));
        this.closeButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.closeButton));
        this.closeButton.setOnClickListener(new RecoverClickListener(this, 2));
        this.continueButton.setOnTouchListener(new TouchFeedbackListener(this.activity, this.continueButton));
        this.continueButton.setOnClickListener(new RecoverClickListener(this, 3));
        SpannableString tip = new SpannableString(this.activity.getResources().getString(R.string.launcher_recover_tip));
        // Styles the text from the resource offset to its end. The offset must not exceed the
        // string length, or setSpan throws. 33 is SPAN_EXCLUSIVE_EXCLUSIVE and -1 is opaque white.
        tip.setSpan(new CustomTypefaceSpan(z.p.a(this.activity, R.font.ttnorms_medium)),
                this.activity.getResources().getInteger(R.integer.launcher_recover_tip_span_start), tip.length(), 33);
        tip.setSpan(new ForegroundColorSpan(-1),
                this.activity.getResources().getInteger(R.integer.launcher_recover_tip_span_start), tip.length(), 33);
        this.tipText.setText(tip);
        // The view stays GONE until it is animated.
        this.view.setVisibility(8);
    }

    @Override
    public final void onDestroy() {
        // Cleared so a dialog close after teardown has no old callback to dispatch.
        this.callback = null;
        super.onDestroy();
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // Drops anything still queued on the handler before the new animation starts.
        this.handler.removeCallbacksAndMessages(null);
        Point point = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.mainLayout.clearAnimation();
        this.mainLayout.setTranslationY(0.0f);
        // mainLayout moves down by point.y over 300 ms while the whole view fades to transparent.
        this.mainLayout.animate().setDuration(300L).translationY(point.y).start();
        this.view.clearAnimation();
        this.view.setAlpha(1.0f);
        this.view.setVisibility(0);
        return EnumUtils.fadeView(this.view, 0.0f, 300L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        this.handler.removeCallbacksAndMessages(null);
        Point point = androidx.activity.d_2.g(this.activity.getWindowManager().getDefaultDisplay());
        this.mainLayout.clearAnimation();
        // mainLayout starts point.y lower and rises into place while the view fades from 0 to 1
        // over 300 ms.
        this.mainLayout.setTranslationY(point.y);
        this.mainLayout.animate().setDuration(300L).translationY(0.0f).start();
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        this.view.setVisibility(0);
        return EnumUtils.fadeView(this.view, 1.0f, 300L);
    }

    /**
     * The first dialog button closes the screen (action 0). The second only clears the dialog
     * (action 4).
     */
    public final void showNotFoundDialog() {
        ((MessageDialog) this.activity.getScreen(MessageDialog.class))
                .showMessage(R.drawable.ic_launcher_question, this.activity.getResources().getString(R.string.launcher_not_found_acc),
                this.activity.getResources().getString(R.string.launcher_close),
                this.activity.getResources().getString(R.string.launcher_cancel),
                new RecoverClickListener(this, 0), new RecoverClickListener(this, 4));
    }

    /**
     * Shows the screen for one server. The callback replaces any earlier one.
     */
    public final void showServer(ServerInfo server, ArrayList list, TaskDispatcher callback) {
        if (this.isShown()) {
            // A visible instance is torn down first so show() starts over.
            this.onDestroy();
        }
        this.callback = callback;
        this.show();
        // show() may leave the screen hidden, and then no views are touched.
        if (!this.isShown()) {
            return;
        }
        Drawable background = this.serverLayout.getBackground();
        // -16777216 is 0xFF000000, so an RGB value of 0x3366CC becomes the opaque 0xFF3366CC.
        b0.b_2.g(background, server.color - 16777216);
        this.serverLayout.setBackground(background);
        this.serverName.setText(this.activity.getResources().getString(R.string.launcher_server_num, Integer.valueOf(server.number)));
        FaqAdapter faqAdapter = this.adapter;
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        faqAdapter.items = new ArrayList<>(list);
        faqAdapter.refresh();
        // The listener is set only once the items are in place.
        this.adapter.listener = new TaskDispatcher(this, 10);
    }
}
