/*
 * Builds and drives the main lorvidor screen: a full-screen layout with a close button and four
 * tab buttons, level and progress readouts, and four child panels placed inside it. The
 * constructor registers a PacketHandler for RpcId.LORVIDOR. createView builds the child panels,
 * inflates the layout, wires the buttons, fills the readouts from the client vars and subscribes
 * clientVarsListener so later changes redraw them. selectTab restyles the tab buttons and toggles
 * the matching panel. createView must run before selectTab, since the buttons and panels it
 * touches are only assigned there.
 */
package lorvidor;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.views.BaseInterface;
import audio.ResourceUtils;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import font.FontLoader;
import rpc.RpcId;
import com.melmemex.core.views.CustomTypefaceSpan;

import java.util.Locale;

public final class LorviDorView extends BaseInterface {
    /**
     * Created in createView after the layout is inflated; null before then.
     */
    public LorviDorModal background;
    /**
     * Kind 0 makes the listener cast this view back to LorviDorView and refresh the level readouts
     * and the line panel.
     */
    public final ClientVarsListener clientVarsListener = new ClientVarsListener(this, 0);
    public final LorviDorBanner rewardPanel = new LorviDorBanner(NvEventQueueActivity.getInstance(), this);
    /**
     * The layout's main_frame; child panels such as ShopView add their own layouts into it, so it
     * must be set before their createView runs.
     */
    public FrameLayout root;
    /**
     * Last index passed to selectTab: 0 line, 1 tasks, 2 shop, 3 levels.
     */
    public int selectedTab = 0;
    public ImageView closeButton;
    public TextView lineButton;
    public TextView tasksButton;
    public TextView shopButton;
    public TextView levelsButton;
    public TextView nutText;
    public TextView level1Text;
    public TextView level2Text;
    public ProgressBar progressBar;
    /**
     * The four panels stay null until createView runs; selectTab checks all of them before use.
     */
    public LorviDorLineHolder lineView;
    public TasksPanel tasksView;
    public ShopView shopView;
    public LorviDorLevelsModal levelsView;

    public LorviDorView(NvEventQueueActivity activity) {
        super(activity);
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.LORVIDOR, new PacketHandler(this, 0));
    }

    @Override
    public final void createView() {
        // Repeated calls return early, so panels, listeners and views are not built twice.
        if (hasView()) {
            return;
        }
        // Each panel receives this view as its parent; ShopView, for one, only keeps the reference
        // here and inflates its layout later into root.
        this.lineView = new LorviDorLineHolder(NvEventQueueActivity.getInstance(), this);
        this.tasksView = new TasksPanel(NvEventQueueActivity.getInstance(), this);
        this.shopView = new ShopView(NvEventQueueActivity.getInstance(), this);
        this.levelsView = new LorviDorLevelsModal(NvEventQueueActivity.getInstance(), this);
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        // Inflated with no parent, then added to the front UI layer with -1 (match parent) for
        // both sizes; the layout params are set again to fill the screen.
        this.view = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lorvidor_main, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.width = -1;
        params.height = -1;
        this.view.setLayoutParams(params);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_0), "lorvidor_line_main_bg", this.activity);
        io.sentry.util.a_2.c((ImageView) this.view.findViewById(R.id.img_1), "lorvidor_nut", this.activity);
        this.background = new LorviDorModal(NvEventQueueActivity.getInstance(), this);
        this.root = (FrameLayout) this.view.findViewById(R.id.main_frame);
        this.closeButton = (ImageView) this.view.findViewById(R.id.btn_close);
        ResourceUtils.attachImageTouch(this.activity, this.closeButton);
        // Each button gets its own listener code: 0 for close and 1 to 4 for the four tabs in
        // order.
        this.closeButton.setOnClickListener(new LorviDorClickListener(this, 0));
        this.lineButton = (TextView) this.view.findViewById(R.id.btn_line);
        ResourceUtils.attachTextTouch(this.activity, this.lineButton);
        this.lineButton.setOnClickListener(new LorviDorClickListener(this, 1));
        this.tasksButton = (TextView) this.view.findViewById(R.id.btn_tasks);
        ResourceUtils.attachTextTouch(this.activity, this.tasksButton);
        this.tasksButton.setOnClickListener(new LorviDorClickListener(this, 2));
        this.shopButton = (TextView) this.view.findViewById(R.id.btn_shop);
        ResourceUtils.attachTextTouch(this.activity, this.shopButton);
        this.shopButton.setOnClickListener(new LorviDorClickListener(this, 3));
        this.levelsButton = (TextView) this.view.findViewById(R.id.btn_levels);
        ResourceUtils.attachTextTouch(this.activity, this.levelsButton);
        this.levelsButton.setOnClickListener(new LorviDorClickListener(this, 4));
        this.nutText = (TextView) this.view.findViewById(R.id.nut);
        this.level1Text = (TextView) this.view.findViewById(R.id.level1);
        this.level2Text = (TextView) this.view.findViewById(R.id.level2);
        this.progressBar = (ProgressBar) this.view.findViewById(R.id.progressbar);
        // The readouts are filled from the current client vars here, before the listeners below
        // are attached.
        this.nutText.setText(String.format(Locale.US, "%d", this.activity.getClientVars().getInt("lorvidor_nut")));
        this.level1Text.setText(String.format(Locale.US, "%d", this.activity.getClientVars().getInt("lorvidor_level")));
        // Same cap as in ClientVarsListener: below 128 show the next level, otherwise the max
        // label.
        if (this.activity.getClientVars().getInt("lorvidor_level") < 128) {
            this.level2Text.setText(String.format(Locale.US, "%d", this.activity.getClientVars().getInt("lorvidor_level") + 1));
        } else {
            this.level2Text.setText("МАКС.");
        }
        this.progressBar.setProgress(this.activity.getClientVars().getInt("lorvidor_progress"));
        // All five keys share one listener; in kind 0 it ignores the key and redraws every readout
        // it handles, so registering each key only decides which changes trigger a redraw.
        this.activity.getClientVars().addListener("lorvidor_buy", this.clientVarsListener, true);
        this.activity.getClientVars().addListener("lorvidor_nut", this.clientVarsListener, true);
        this.activity.getClientVars().addListener("lorvidor_level", this.clientVarsListener, true);
        this.activity.getClientVars().addListener("lorvidor_progress", this.clientVarsListener, true);
        this.activity.getClientVars().addListener("lorvidor_time", this.clientVarsListener, true);
        // The screen starts hidden after creation.
        this.view.setVisibility(View.GONE);
    }

    /**
     * Tab indexes 0 to 3 map to line, tasks, shop and levels; any other value leaves every tab
     * button dimmed and no panel toggled.
     */
    public final void selectTab(int tab) {
        // Stored before the null checks, so it records the request even when the panels are not
        // built yet.
        this.selectedTab = tab;
        SpannableString spannableString = new SpannableString(String.format("%s", this.lineButton.getText().toString()));
        // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the span sets the regular font across the
        // whole label.
        spannableString.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString.length(), 33);
        this.lineButton.setText(spannableString);
        // 0x4DFFFFFF is white at alpha 0x4D (about 30%), the dimmed look every tab gets before the
        // chosen one is restored to full white.
        this.lineButton.setTextColor(0x4DFFFFFF);
        SpannableString spannableString2 = new SpannableString(String.format("%s", this.tasksButton.getText().toString()));
        spannableString2.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString2.length(), 33);
        this.tasksButton.setText(spannableString2);
        this.tasksButton.setTextColor(0x4DFFFFFF);
        SpannableString spannableString3 = new SpannableString(String.format("%s", this.shopButton.getText().toString()));
        spannableString3.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString3.length(), 33);
        this.shopButton.setText(spannableString3);
        this.shopButton.setTextColor(0x4DFFFFFF);
        SpannableString spannableString4 = new SpannableString(String.format("%s", this.levelsButton.getText().toString()));
        spannableString4.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString4.length(), 33);
        this.levelsButton.setText(spannableString4);
        this.levelsButton.setTextColor(0x4DFFFFFF);
        // Nothing below runs until createView has built the panels and this screen's view.
        if (this.lineView != null && this.tasksView != null && this.shopView != null && this.levelsView != null && hasView()) {
            // Each panel whose view exists has the await manager reset and show() called, before
            // the chosen one is toggled.
            if (this.lineView.hasView()) {
                NvEventQueueActivity.getInstance().getAwaitManager().reset();
                this.lineView.show();
            }
            if (this.tasksView.hasView()) {
                NvEventQueueActivity.getInstance().getAwaitManager().reset();
                this.tasksView.show();
            }
            if (this.shopView.hasView()) {
                NvEventQueueActivity.getInstance().getAwaitManager().reset();
                this.shopView.show();
            }
            if (this.levelsView.hasView()) {
                NvEventQueueActivity.getInstance().getAwaitManager().reset();
                this.levelsView.show();
            }
            if (tab != 0) {
                if (tab != 1) {
                    if (tab != 2) {
                        if (tab == 3) {
                            this.levelsView.toggle();
                            // White marks the selected tab.
                            this.levelsButton.setTextColor(Color.WHITE);
                            // As in the dimming pass, the label is rewrapped in a regular-font
                            // span after its color changes.
                            SpannableString spannableString5 = new SpannableString(String.format("%s", this.levelsButton.getText().toString()));
                            spannableString5.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString5.length(), 33);
                            this.levelsButton.setText(spannableString5);
                            return;
                        }
                        return;
                    }
                    this.shopView.toggle();
                    this.shopButton.setTextColor(Color.WHITE);
                    SpannableString spannableString6 = new SpannableString(String.format("%s", this.shopButton.getText().toString()));
                    spannableString6.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString6.length(), 33);
                    this.shopButton.setText(spannableString6);
                    return;
                }
                this.tasksView.toggle();
                this.tasksButton.setTextColor(Color.WHITE);
                SpannableString spannableString7 = new SpannableString(String.format("%s", this.tasksButton.getText().toString()));
                spannableString7.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString7.length(), 33);
                this.tasksButton.setText(spannableString7);
                return;
            }
            this.lineView.toggle();
            this.lineButton.setTextColor(Color.WHITE);
            SpannableString spannableString8 = new SpannableString(String.format("%s", this.lineButton.getText().toString()));
            spannableString8.setSpan(new CustomTypefaceSpan(FontLoader.getFont(this.activity, (int) R.font.ttnorms_regular)), 0, spannableString8.length(), 33);
            this.lineButton.setText(spannableString8);
        }
    }
}
