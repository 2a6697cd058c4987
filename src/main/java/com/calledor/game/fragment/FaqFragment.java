/*
 * Screen built on LauncherUI that lists FAQ entries. onCreateView inflates the layout once, sets
 * up a vertical RecyclerView with an empty FaqAdapter and a close button, and leaves the root
 * gone. notifyDataChanged runs only while isShow is true. It clears the FaqDatabase, hides the
 * list and removes this screen's queued requests. It then queues a string request for the FAQ URL,
 * and the reply refills the adapter. transactionShow and transactionHide first drop the handler's
 * callbacks. They then slide the close button and the list by the display height and return the
 * root's 300 ms alpha animator.
 */
package com.calledor.game.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.FaqDatabase;
import com.calledor.game.structures.FaqInfo;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modal FAQ screen. Its content is requested again every time notifyDataChanged runs.
 */
public final class FaqFragment extends LauncherUI {
   RecyclerView faqList;
   ImageView closeButton;
   FaqAdapter faqAdapter;
   /**
    * This is bound to the main looper, and every callback or message on it is removed at the start
    * of each transition.
    */
   final Handler handler;
   final FaqDatabase faqLoader;
   final Bundle state;

   /**
    * faqList and faqAdapter stay null until onCreateView runs. The response handler below
    * dereferences both.
    */
   public FaqFragment(MainActivity fragment) {
      super(fragment);
      handler = new Handler(Looper.getMainLooper());
      state = new Bundle();
      faqList = null;
      faqAdapter = null;
      faqLoader = new FaqDatabase();
   }

   @Override
   public final boolean isModal() {
      return true;
   }

   @Override
   public final void notifyDataChanged() {
      // Nothing is loaded while isShow is false.
      if(isShow()) {
         // The loader is cleared and the list hidden first, so the old entries are not shown while
         // the new request is pending.
         faqLoader.clear();
         faqList.setVisibility(View.GONE);
         // Requests queued for this screen are removed before the new one is added.
         mContext.getNetworkManager().removeAllObjectRequests(this);
         mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getFaqUrl(), null,
                 true, true, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                       try {
                          // A reply that is not a JSON object, or that putData rejects, is printed
                          // and leaves the list hidden.
                          faqLoader.putData(new JSONObject(response));
                          // The adapter gets its own copy of the entries, then the list fades in.
                          faqAdapter.items = new ArrayList<>(faqLoader.getFaqList());
                          faqAdapter.notifyDataSetChanged();
                          faqList.clearAnimation();
                          faqList.setVisibility(View.VISIBLE);
                          // Alpha drops to 0 after the list becomes visible, so the fade always
                          // starts from transparent.
                          faqList.setAlpha(0.0F);
                          faqList.animate().alpha(1.0F).setDuration(300L).start();
                       } catch (JSONException e) {
                          e.printStackTrace();
                       }
                    }
                 }, null);
      }
   }

   @Override
   public final boolean onBackPressed() {
      if(isShow()) {
         mContext.HideUI(FaqFragment.class);
         return true;
      }
      else {
         return false;
      }
   }

   @Override
   protected final void onCreateView() {
      // Returns early when isShow is already true, so the layout is not inflated twice.
      if(isShow()) {
         return;
      }

      mView = (ViewGroup)((LayoutInflater)mContext.getSystemService(
         Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_faq, null);
      // -1 is MATCH_PARENT, and the params read back from the container are set to it again.
      mContext.getLauncherUI().addView(mView, -1, -1);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mView.getLayoutParams();
      params.width = -1;
      params.height = -1;
      mView.setLayoutParams(params);

      closeButton = mView.findViewById(R.id.btn_close);
      faqList = mView.findViewById(R.id.faq_recycler);
      // The existing item animator is reused with change animations switched off. If the list
      // has no animator, nothing is set.
      RecyclerView.ItemAnimator itemAnimator = faqList.getItemAnimator();
      if(itemAnimator != null) {
         ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
         faqList.setItemAnimator(itemAnimator);
      }

      faqList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
      faqAdapter = new FaqAdapter(mContext);
      // The adapter starts with an empty copy, so the list is blank until a reply arrives.
      ArrayList<FaqInfo> list = new ArrayList<>();
      faqAdapter.items = new ArrayList<>(list);
      faqAdapter.notifyDataSetChanged();
      faqList.setAdapter(faqAdapter);
      closeButton.setOnTouchListener(new ButtonAnimator(mContext, closeButton));
      closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            mContext.HideUI(FaqFragment.class);
         }
      });

      // The root stays gone until a transition makes it visible, and the state bundle is emptied.
      mView.setVisibility(View.GONE);
      state.clear();
   }

   @Override
   protected final ViewPropertyAnimator transactionHide() {
      // Every callback and message posted to handler is removed before the views move.
      handler.removeCallbacksAndMessages((Object)null);
      // getSize fills the Point with the display size. Its y is the slide distance, for example
      // 1920 on a 1080 by 1920 portrait display.
      Point screenSize = new Point();
      mContext.getWindowManager().getDefaultDisplay().getSize(screenSize);
      closeButton.clearAnimation();
      // Both views start at rest and slide down by the display height, while the root goes from
      // alpha 1 to 0.
      closeButton.setTranslationY(0.0F);
      closeButton.animate().setDuration(300L).translationY((float)screenSize.y).start();
      faqList.clearAnimation();
      faqList.setTranslationY(0.0F);
      faqList.animate().setDuration(300L).translationY((float)screenSize.y).start();
      mView.clearAnimation();
      mView.setAlpha(1.0F);
      mView.setVisibility(View.VISIBLE);
      // The child slides are already started; the root's animator goes back to the caller with its
      // duration set.
      return mView.animate().alpha(0.0F).setDuration(300L);
   }

   @Override
   protected final ViewPropertyAnimator transactionShow() {
      handler.removeCallbacksAndMessages((Object)null);
      Point screenSize = new Point();
      mContext.getWindowManager().getDefaultDisplay().getSize(screenSize);
      closeButton.clearAnimation();
      // Both views start one display height below and slide up to rest, while the root goes from
      // alpha 0 to 1.
      closeButton.setTranslationY((float)screenSize.y);
      closeButton.animate().setDuration(300L).translationY(0.0F).start();
      faqList.clearAnimation();
      faqList.setTranslationY((float)screenSize.y);
      faqList.animate().setDuration(300L).translationY(0.0F).start();
      mView.clearAnimation();
      mView.setAlpha(0.0F);
      mView.setVisibility(View.VISIBLE);
      return mView.animate().alpha(1.0F).setDuration(300L);
   }

   /**
    * FAQ entries: the caption with an arrow, and the answer below it, folded to no height. A tap
    * unfolds the answer (or folds it back) through HeightAnimatorListener.
    */
   static final class FaqAdapter extends RecyclerView.Adapter<FaqItemHolder> {
      final Context context;
      /**
       * notifyDataChanged replaces this list as a whole, so notifyDataSetChanged has to follow
       * each replacement.
       */
      ArrayList<FaqInfo> items = new ArrayList<>();

      FaqAdapter(Context context) {
         this.context = context;
      }

      /**
       * The height the text takes when laid out at the given width, text size and font.
       */
      float measureTextHeight(CharSequence text, int textSize, int width, Typeface typeface) {
         // textSize goes through setTextSize in pixels. The StaticLayout wraps at width with
         // spacing multiplier 1, no extra spacing and font padding included, and its getHeight is
         // returned.
         TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
         paint.setTextSize(textSize);
         paint.setTypeface(typeface);
         StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
         return layout.getHeight();
      }

      @NonNull
      @Override
      public FaqItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
         // the layout params.
         return new FaqItemHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
      }

      @Override
      public void onBindViewHolder(@NonNull final FaqItemHolder holder, int position) {
         FaqInfo faqInfo = items.get(position);
         holder.captionView.setText(faqInfo.caption);
         holder.answerText = faqInfo.text;
         holder.answerView.setText(faqInfo.text);
         // A bound entry starts folded.
         holder.expandProgress = 0.0F;
         // Rotation and max height are reset along with the progress. A recycled holder that was
         // open therefore shows the new entry folded.
         holder.arrowView.setRotation(0.0F);
         holder.answerView.setMaxHeight(0);

         // A fresh touch animator and click listener are set on every bind, replacing those of the
         // entry bound before.
         holder.itemView.setOnTouchListener(new ButtonAnimator(context, holder.itemView));
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Unfolds from the current progress to 1, or folds back to 0 when it is more than
               // half open.
               ValueAnimator animator = ValueAnimator.ofFloat(holder.expandProgress, holder.expandProgress > 0.5F ? 0.0F : 1.0F);
               // Every tap starts its own 300 ms animator from the progress stored at the moment
               // of the tap.
               animator.setDuration(300L);
               // HeightAnimatorListener receives the adapter and this holder for each animated
               // value.
               animator.addUpdateListener(new HeightAnimatorListener(FaqAdapter.this, holder));
               animator.start();
            }
         });
      }

      @Override
      public int getItemCount() {
         return items.size();
      }
   }

   /**
    * Holds a row's views, looked up once per inflated row. Also holds the bound entry's answer
    * text and its expand progress, which is 0 after binding and animated toward 0 or 1 by taps.
    */
   static final class FaqItemHolder extends RecyclerView.ViewHolder {
      final TextView captionView;
      final ImageView arrowView;
      final View contentView;
      final TextView answerView;
      CharSequence answerText;
      float expandProgress;

      FaqItemHolder(View itemView) {
         super(itemView);
         captionView = itemView.findViewById(R.id.faq_item_caption);
         arrowView = itemView.findViewById(R.id.faq_item_arrow);
         contentView = itemView.findViewById(R.id.faq_item_content);
         answerView = itemView.findViewById(R.id.faq_item_answer);
      }
   }
}
