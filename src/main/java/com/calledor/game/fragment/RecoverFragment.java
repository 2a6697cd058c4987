package com.calledor.game.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.RecoverInfo;
import com.calledor.game.structures.ServerInfo;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomTypefaceSpan;

import java.util.ArrayList;

/**
 * A modal screen that lists the characters found for one server's saved account slots. The
 * listener given to showRecover gets the chosen character once its choice is approved, or null
 * when closing is confirmed.
 */
public final class RecoverFragment extends LauncherUI {
    public ConstraintLayout mainLayout;
    public TextView tipText;
    public FrameLayout continueButton;
    public ImageView closeButton;
    public ImageView faqButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FrameLayout serverLayout;
    public TextView serverName;
    public RecyclerView charList = null;
    RecoverAdapter adapter = null;
    public OnSelectListener callback = null;

    public RecoverFragment(MainActivity activity) {
        super(activity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        // While shown, back is consumed and opens the not-found confirmation instead of closing.
        if (isShow()) {
            this.showNotFoundDialog();
            return true;
        }
        return false;
    }

    @Override
    protected final void onCreateView() {
        // Does nothing while shown, so the layout is not added to the launcher container a second
        // time.
        if (isShow()) {
            return;
        }
        ViewGroup group = (ViewGroup) ((LayoutInflater) this.mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_recover, null);
        this.mView = group;
        // -1 is MATCH_PARENT, so the root fills the launcher container in both directions.
        this.mContext.getLauncherUI().addView(group, -1, -1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.mView.setLayoutParams(layoutParams);
        this.mainLayout = (ConstraintLayout) this.mView.findViewById(R.id.main_layout);
        this.faqButton = (ImageView) this.mView.findViewById(R.id.btn_faq);
        this.closeButton = (ImageView) this.mView.findViewById(R.id.btn_close);
        this.continueButton = (FrameLayout) this.mView.findViewById(R.id.btn_continue);
        this.serverLayout = (FrameLayout) this.mView.findViewById(R.id.server_layout);
        this.serverName = (TextView) this.mView.findViewById(R.id.server_name);
        this.tipText = (TextView) this.mView.findViewById(R.id.tip_text);
        this.charList = (RecyclerView) this.mView.findViewById(R.id.char_list_recycler);
        RecyclerView.ItemAnimator itemAnimator = this.charList.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            this.charList.setItemAnimator(itemAnimator);
        }
        this.charList.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false));
        // The list starts empty with no listener. showRecover fills the items and sets the
        // listener.
        this.adapter = new RecoverAdapter();
        this.adapter.setItems(new ArrayList<RecoverInfo>());
        this.adapter.listener = null;
        this.charList.setAdapter(this.adapter);
        // Each button gets touch feedback plus its click: FAQ, close and continue.
        this.faqButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.faqButton));
        this.faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(FaqFragment.class);
            }
        });
        // The close and continue buttons both just open the not-found confirmation.
        this.closeButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.closeButton));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotFoundDialog();
            }
        });
        this.continueButton.setOnTouchListener(new ButtonAnimator(this.mContext, this.continueButton));
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotFoundDialog();
            }
        });
        SpannableString tip = new SpannableString(this.mContext.getResources().getString(R.string.launcher_recover_tip));
        // Styles the text from the resource offset to its end. The offset must not exceed the
        // string length, or setSpan throws. -1 is opaque white.
        tip.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(this.mContext, R.font.ttnorms_medium)),
                this.mContext.getResources().getInteger(R.integer.launcher_recover_tip_span_start), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip.setSpan(new ForegroundColorSpan(-1),
                this.mContext.getResources().getInteger(R.integer.launcher_recover_tip_span_start), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tipText.setText(tip);
        // The view stays GONE until it is animated.
        this.mView.setVisibility(View.GONE);
    }

    @Override
    protected final void onDestroyView() {
        // Cleared so a dialog close after teardown has no old callback to dispatch.
        this.callback = null;
        super.onDestroyView();
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        // Drops anything still queued on the handler before the new animation starts.
        this.handler.removeCallbacksAndMessages(null);
        Point point = new Point();
        this.mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.mainLayout.clearAnimation();
        this.mainLayout.setTranslationY(0.0f);
        // mainLayout moves down by point.y over 300 ms while the whole view fades to transparent.
        this.mainLayout.animate().setDuration(300L).translationY(point.y).start();
        this.mView.clearAnimation();
        this.mView.setAlpha(1.0f);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(0.0f).setDuration(300L);
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        this.handler.removeCallbacksAndMessages(null);
        Point point = new Point();
        this.mContext.getWindowManager().getDefaultDisplay().getSize(point);
        this.mainLayout.clearAnimation();
        // mainLayout starts point.y lower and rises into place while the view fades from 0 to 1
        // over 300 ms.
        this.mainLayout.setTranslationY(point.y);
        this.mainLayout.animate().setDuration(300L).translationY(0.0f).start();
        this.mView.clearAnimation();
        this.mView.setAlpha(0.0f);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(1.0f).setDuration(300L);
    }

    /**
     * Asks whether to close without recovering. Closing hands null to the listener.
     */
    public final void showNotFoundDialog() {
        showChoiceDialog(this.mContext.getResources().getString(R.string.launcher_not_found_acc),
                this.mContext.getResources().getString(R.string.launcher_close), null);
    }

    /**
     * A tapped character is only taken once its choice is approved in the dialog.
     */
    void showSelectDialog(RecoverInfo info) {
        showChoiceDialog(this.mContext.getResources().getString(R.string.launcher_select_account_request, info.name),
                this.mContext.getResources().getString(R.string.launcher_approve), info);
    }

    /**
     * The first dialog button hands the choice to the listener, if one is set, then closes the
     * recover screen. The second only closes the dialog, so the recover screen stays open.
     */
    private void showChoiceDialog(String text, String positiveLabel, final RecoverInfo choice) {
        ((DialogFragment) this.mContext.GetUI(DialogFragment.class))
                .showDialog(R.drawable.ic_launcher_question, text, positiveLabel,
                this.mContext.getResources().getString(R.string.launcher_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                        OnSelectListener listener = callback;
                        if (listener != null) {
                            listener.onSelect(choice);
                        }
                        mContext.HideUI(RecoverFragment.class);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                    }
                });
    }

    /**
     * Shows the screen for one server. The listener replaces any earlier one.
     */
    public void showRecover(ServerInfo serverInfo, ArrayList<RecoverInfo> list, OnSelectListener listener) {
        this.callback = listener;
        // An instance already shown keeps its views and only takes the new server and list.
        showView();
        // showView() may leave the screen hidden, and then no views are touched.
        if (!isShow()) {
            return;
        }
        Drawable background = DrawableCompat.wrap(this.serverLayout.getBackground().mutate());
        // 0xFF000000 is added, so an RGB value of 0x3366CC becomes the opaque 0xFF3366CC.
        DrawableCompat.setTint(background, serverInfo.colorAccent + 0xFF000000);
        this.serverLayout.setBackground(background);
        this.serverName.setText(this.mContext.getResources().getString(R.string.launcher_server_num, serverInfo.id));
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.adapter.setItems(new ArrayList<>(list));
        // The listener is set only once the items are in place.
        this.adapter.listener = new OnSelectListener() {
            @Override
            public void onSelect(RecoverInfo selectedInfo) {
                showSelectDialog(selectedInfo);
            }
        };
    }

    public interface OnSelectListener {
        void onSelect(RecoverInfo selectedInfo);
    }

    /**
     * The characters of one server: skin, name, level and money. A tap hands the character to the
     * listener, when one is set.
     */
    class RecoverAdapter extends RecyclerView.Adapter<RecoverAdapter.ViewHolder> {
        private ArrayList<RecoverInfo> items = new ArrayList<>();
        OnSelectListener listener = null;

        void setItems(ArrayList<RecoverInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recover_char, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final RecoverInfo info = this.items.get(position);
            holder.name.setText(info.name);
            holder.level.setText(mContext.getResources().getString(R.string.launcher_recover_level, info.level));
            holder.money.setText(mContext.getResources().getString(R.string.launcher_recover_money, info.money));
            holder.skin.setImageDrawable(null);
            //noinspection ConstantConditions
            mContext.getNetworkManager().addImageRequestToQueue(RecoverFragment.this, mContext.getNetworkDatabase().getSkinUrl(info.skin), new NetworkManager.ImageResponseListener() {
                @Override
                public void onResponse(Drawable drawable) {
                    holder.skin.setImageDrawable(drawable);
                }
            });
            holder.itemView.setOnTouchListener(new ButtonAnimator(mContext, holder.itemView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSelect(info);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView skin;
            final TextView name;
            final TextView level;
            final TextView money;

            ViewHolder(View itemView) {
                super(itemView);
                skin = itemView.findViewById(R.id.recover_char_skin);
                name = itemView.findViewById(R.id.recover_char_name);
                level = itemView.findViewById(R.id.recover_char_level);
                money = itemView.findViewById(R.id.recover_char_money);
            }
        }
    }
}
