/*
 * Builds a centered notification popup whose caption, text, image and action all come from client
 * variables, read only when the view is first created. The image URL is loaded with Glide. The
 * action button is set up as a promo activation, as a link opener or as hidden, and
 * DialogClickHandler does the work on click.
 */
package dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.util.Util;

import app.util.ClickAction;
import app.views.BaseInterface;

import audio.ResourceUtils;

public final class NotifyDialog extends BaseInterface {
    public TextView captionView;
    public ImageView imageView;
    public TextView closeButton;
    public TextView promoView;
    public TextView textView;
    public TextView useButton;

    public NotifyDialog(NvEventQueueActivity nvEventQueueActivity) {
        super(nvEventQueueActivity);
    }

    @Override // app.views.BaseInterface
    public final void createView() {
        if (hasView()) {
            return;
        }
        view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.notify_dialog, (ViewGroup) null);
        // Added at wrap_content size (-2). Gravity 17 is Gravity.CENTER, so the popup sits in the
        // middle of the front layer.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -2, -2);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = 17;
        view.setLayoutParams(layoutParams);
        this.captionView = (TextView) view.findViewById(R.id.caption);
        this.textView = (TextView) view.findViewById(com.appsflyer.R.id.text);
        this.promoView = (TextView) view.findViewById(R.id.promo);
        this.imageView = (ImageView) view.findViewById(com.appsflyer.R.id.image);
        this.useButton = (TextView) view.findViewById(R.id.btn_use);
        this.closeButton = (TextView) view.findViewById(R.id.btn_close);
        // Literal backslash-n sequences in the variables become real line breaks before the
        // coloring is applied.
        this.captionView.setText(Util.getColoredString(NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_caption").replace("\\n", "\n")));
        this.textView.setText(Util.getColoredString(NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_text").replace("\\n", "\n")));
        // Glide loads the image into imageView in the background, using the URL string exactly as
        // given.
        RequestManager requestManager = Glide.with(this.imageView);
        String imageUrl = NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_image");
        RequestBuilder<Drawable> request = requestManager.asDrawable();
        request = request.load(imageUrl);
        request.into(this.imageView);
        // A promo takes priority over a link. A non-empty fcm_notify_promo shows the code in
        // quotes, so ABC displays as "ABC", and the button sends it with mode 0.
        if (!NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_promo").isEmpty()) {
            String promo = NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_promo");
            this.promoView.setVisibility(View.VISIBLE);
            this.promoView.setText("\"" + promo + "\"");
            this.useButton.setVisibility(View.VISIBLE);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_dialognotify_activate, this.useButton);
            ResourceUtils.attachTextTouch(this.activity, this.useButton);
            this.useButton.setOnClickListener(new DialogClickHandler(0, this, promo));
        } else if (!NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_button").isEmpty()) {
            String link = NvEventQueueActivity.getInstance().getClientVars().getString("fcm_notify_button");
            this.promoView.setVisibility(View.GONE);
            this.useButton.setVisibility(View.VISIBLE);
            ResourceUtils.setTextFromResource(this.activity, R.string.fragment_dialognotify_go, this.useButton);
            ResourceUtils.attachTextTouch(this.activity, this.useButton);
            this.useButton.setOnClickListener(new DialogClickHandler(1, this, link));
        } else {
            this.promoView.setVisibility(View.GONE);
            this.useButton.setVisibility(View.GONE);
        }
        // The close button is styled and wired in every case, whatever action was chosen above.
        ResourceUtils.attachTextTouch(this.activity, this.closeButton);
        this.closeButton.setOnClickListener(new ClickAction(this, 18));
    }
}
