/*
 * Shows a searchable bottom-left panel that lists either audio or radio entries from the activity.
 * It reports to native code the list id together with the tapped item's internalID, or -1 when the
 * close button is pressed. Show stores the list id, hides the soft keyboard and reruns the current
 * search text so the rows come from that list. Every text edit filters the list again.
 * onHeightChanged resizes the panel for the keyboard: it uses a compact fixed height for small
 * values and otherwise fills the height above the keyboard.
 */
package com.melmemex.core.ui.audiosystem;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;

import java.util.ArrayList;

public class AudioSelectManager extends AndroidUI {
    private CardView mAudioClose;
    private EditText mAudioInput;
    private RecyclerView mAudioRecycler;

    private AudioSelectAdapter mAudioAdapter;

    /**
     * Any value other than 0 or 1 makes searchInListAndApply return without changing the rows.
     */
    private int mCurrentListID = 0;//0 - audio, 1 - radio

    Animation buttonShow = AnimationUtils.loadAnimation(mContext, R.anim.button_show_alpha);
    Animation buttonHide = AnimationUtils.loadAnimation(mContext, R.anim.button_hide_alpha);

    public AudioSelectManager(NvEventQueueActivity context) {
        super(context);
    }

    public void Show(int listID) {
        super.showView();

        if(!isShow())
            return;

        mCurrentListID = listID;

        // With no focused view there is no keyboard window to hide, and the call would have no
        // token.
        if (mContext.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }

        // Reapplies the text kept in the input so that switching between audio and radio refreshes
        // the rows under the same filter.
        searchInListAndApply(mAudioInput.getText().toString());
        mAudioRecycler.scrollToPosition(0);
        // 0 is at or below the threshold, so the panel starts at its compact height.
        onHeightChanged(0);
    }

    public void Hide() {
        super.hideView();
    }

    private void searchInListAndApply(String query) {
        if(!isShow())
            return;

        ArrayList<AudioItem> list;
        if (mCurrentListID == 0)
            list = NvEventQueueActivity.getInstance().getAudioList();
        else if(mCurrentListID == 1)
            list = NvEventQueueActivity.getInstance().getRadioList();
        else
            return;

        ArrayList<AudioItem> resultList = new ArrayList<>();
        // Matches case-insensitively on substrings and keeps the source order. An empty query
        // hands the source list itself to the adapter.
        if (!query.isEmpty()) {
            String q = query.toLowerCase();

            for (AudioItem elem : list) {
                if (elem.name.toLowerCase().contains(q))
                    resultList.add(elem);
            }

            list = resultList;
        }

        // Position 0 is the top row, which the reversed adapter fills with the last matching item.
        mAudioRecycler.scrollToPosition(0);
        mAudioAdapter.updateItemsList(list);
    }

    public void onHeightChanged(int height) {
        if(!isShow())
            return;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();

        // The value is used directly as a pixel bottom margin. For 100 the compact 162sdp panel
        // stays; for 600 the panel fills the height above a 600 px bottom margin and the input
        // takes focus.
        if (height <= 150) {
            params.height = (int) mContext.getResources().getDimension(R.dimen._162sdp);
            params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen._16sdp);
            mView.setLayoutParams(params);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.bottomMargin = height;
            mView.setLayoutParams(params);
            mAudioInput.requestFocus();
        }
    }

    @Override
    protected void onCreateView() {
        if (isShow())
            return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The cast requires the root of the selector layout to be a CardView.
        mView = (CardView) inflater.inflate(R.layout.audiosystem_selector, null);
        ViewGroup uiViewGroup = NvEventQueueActivity.getInstance().getAndroidUI();
        uiViewGroup.addView(mView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._300sdp);
        params.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._162sdp);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.leftMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._16sdp);
        params.bottomMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._16sdp);
        mView.setLayoutParams(params);

        mView.setZ(GlobalViewsZ.AUDIOSYSTEM_SELECTOR);

        mAudioInput = mView.findViewById(R.id.audio_selector_et);
        mAudioClose = mView.findViewById(R.id.audio_selector_close);
        mAudioRecycler = mView.findViewById(R.id.audio_selector_recycler);

        SimpleItemAnimator animator = (SimpleItemAnimator) mAudioRecycler.getItemAnimator();
        if (animator != null) {
            // Turns off change animations, so rows rebound on each filter are redrawn in place.
            animator.setSupportsChangeAnimations(false);
            mAudioRecycler.setItemAnimator(animator);
        }

        LinearLayoutManager laoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAudioRecycler.setLayoutManager(laoutManager);

        // Starts with the audio list; the search run in Show replaces it with the list chosen by
        // the list id.
        mAudioAdapter = new AudioSelectAdapter(NvEventQueueActivity.getInstance().getAudioList(), mContext);
        mAudioAdapter.setOnSelectListener(new AudioItemSelectListener() {
            @Override
            public void onSelect(AudioItem p) {
                // Sends whichever list id is current at tap time, so the id always matches the
                // list on screen.
                AudioSelectManager.this.onSelectedItem(mCurrentListID, p.internalID);
            }
        });

        mAudioRecycler.setAdapter(mAudioAdapter);

        mAudioClose.setOnTouchListener(new ButtonAnimator(mContext, mAudioClose));
        mAudioClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reports -1 instead of hiding the panel itself.
                onSelectedItem(mCurrentListID, -1);
            }
        });

        mAudioInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, using the full current text.
                searchInListAndApply(s.toString());
            }
        });

        mAudioInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Next only dismiss the keyboard and consume the event; other actions go
                // on to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

                    if (mContext.getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
                    }
                    return true;
                }

                return false;
            }
        });

        // Plain text with no suggestions, so no suggestion strip appears over the panel.
        mAudioInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Stays hidden until transactionShow makes it visible and fades it in.
        mView.setVisibility(View.GONE);
    }

    /**
     * Implemented in native code; listid is 0 or 1, and id is an internalID or -1.
     */
    private native void onSelectedItem(int listid, int id);
}
