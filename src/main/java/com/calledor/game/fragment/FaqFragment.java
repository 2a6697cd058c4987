package app.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FaqAdapter;
import app.config.FaqOrStoryList;
import app.dispatch.TaskDispatcher;
import app.touch.TouchFeedbackListener;
import app.util.EnumUtils;

import com.calledor.game.MainActivity;
import com.calledor.game.R;

import java.util.ArrayList;

/**
 * Modal FAQ screen. Its content is requested again every time loadContent runs.
 */
public final class FaqFragment extends BaseScreen {
   public RecyclerView faqList;
   public ImageView closeButton;
   public FaqAdapter faqAdapter;
   /**
    * Main-looper handler. Its pending callbacks are dropped at the start of every animation.
    */
   public final Handler handler;
   public final FaqOrStoryList faqLoader;
   public final Bundle state;

   public FaqFragment(MainActivity fragment) {
      super(fragment);
      handler = new Handler(Looper.getMainLooper());
      state = new Bundle();
      faqList = null;
      faqAdapter = null;
      faqLoader = new FaqOrStoryList(0);
   }

   @Override
   public final boolean isModal() {
      return true;
   }

   @Override
   public final void loadContent() {
      if(isInflated()) {
         // Old entries are cleared and the list stays hidden until the reply arrives. Any earlier
         // request from this screen is cancelled first.
         faqLoader.clear();
         faqList.setVisibility(View.GONE);
         activity.requests.cancel(this);
         activity.requests.load(this, activity.config.faq, null, true, true,
                             new TaskDispatcher(this, 5),
                             null);
      }
   }

   @Override
   public final boolean handleBack() {
      if(isInflated()) {
         activity.hideScreen(FaqFragment.class);
         return true;
      }
      else {
         return false;
      }
   }

   @Override
   public final void inflateLayout() {
      if(isInflated()) {
         return;
      }

      root = (ViewGroup)((LayoutInflater)activity.getSystemService(
         "layout_inflater")).inflate(R.layout.fragment_faq, null);
      activity.container.addView(root, -1, -1);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)root.getLayoutParams();
      params.width = -1;
      params.height = -1;
      root.setLayoutParams(params);

      closeButton = root.findViewById(R.id.btn_close);
      faqList = root.findViewById(R.id.faq_recycler);
      // The existing item animator is reused with one flag switched off. If the list has no
      // animator, nothing is set.
      e1.k_2 itemAnimator = (e1.k_2)faqList.getItemAnimator();
      if(itemAnimator != null) {
         itemAnimator.g = false;
         faqList.setItemAnimator(itemAnimator);
      }

      faqList.setLayoutManager(new LinearLayoutManager(1, false));
      faqAdapter = new FaqAdapter(activity, 0);
      // The adapter starts with an empty copy, so the list can be attached before any data
      // arrives.
      ArrayList list = new ArrayList<>();
      faqAdapter.items = new ArrayList<>(list);
      faqAdapter.d();
      faqList.setAdapter(faqAdapter);
      closeButton.setOnTouchListener(new TouchFeedbackListener(activity, closeButton));
      closeButton.setOnClickListener(new ActionClickListener(this, 5));

      root.setVisibility(View.GONE);
      // Saved state is reset whenever a new layout is created.
      state.clear();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   /**
    * Slides the close button and the list down by the screen height over 300 ms, while fading the
    * root from 1 to 0.
    */
   @Override
   public final ViewPropertyAnimator animateIn() {
      handler.removeCallbacksAndMessages((Object)null);
      Point screenSize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
      closeButton.clearAnimation();
      closeButton.setTranslationY(0.0F);
      closeButton.animate().setDuration(300L).translationY((float)screenSize.y).start();
      faqList.clearAnimation();
      faqList.setTranslationY(0.0F);
      faqList.animate().setDuration(300L).translationY((float)screenSize.y).start();
      root.clearAnimation();
      root.setAlpha(1.0F);
      root.setVisibility(View.VISIBLE);
      return EnumUtils.fadeView(root, 0.0F, 300L);
   }

   /**
    * The views start one screen height below and rise to 0, while the root fades in from 0 to 1.
    */
   @Override
   public final ViewPropertyAnimator animateOut() {
      handler.removeCallbacksAndMessages((Object)null);
      Point screenSize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
      closeButton.clearAnimation();
      closeButton.setTranslationY((float)screenSize.y);
      closeButton.animate().setDuration(300L).translationY(0.0F).start();
      faqList.clearAnimation();
      faqList.setTranslationY((float)screenSize.y);
      faqList.animate().setDuration(300L).translationY(0.0F).start();
      root.clearAnimation();
      root.setAlpha(0.0F);
      root.setVisibility(View.VISIBLE);
      return EnumUtils.fadeView(root, 1.0F, 300L);
   }
}
