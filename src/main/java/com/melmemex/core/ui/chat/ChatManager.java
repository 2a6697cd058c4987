/*
 * Drives an on-screen chat panel made of a scrolling list of coloured messages and a text input
 * that opens and closes. PushMessage appends to a list shared with ChatMessagesAdapter; the list
 * starts with 50 blank padding entries, which the adapter leaves invisible, and is kept at 50. The
 * view fields are assigned only in onCreateView, so the input and list methods rely on it having
 * run. ShowInput and HideInput switch the input row, keyboard and list scrolling together and keep
 * a draft between openings. Sent text goes through OnInputEnd into a newest-first history of up to
 * 20 entries, which the arrow buttons step through.
 */
package com.melmemex.core.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.managers.SpeedyLinearLayoutManager;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomRecyclerView;

import java.util.ArrayList;

public class ChatManager extends AndroidUI {
    public interface ChatInputListener
    {
        void OnChatInputEnd(String text);
    }
    /**
     * Shared by reference with the adapter, so PushMessage changes it and then notifies the
     * adapter; it holds 50 entries from construction on and is trimmed back to 50 after each push.
     */
    private ArrayList<ChatMessage> mMessages = new ArrayList<>();
    CustomRecyclerView mChatMessages;
    EditText mMessage;
    ConstraintLayout mSend;
    ImageView mMsgBox;
    ImageView mArrowUp;
    ImageView mArrowDown;
    ChatMessagesAdapter mChatAdapter;
    ConstraintLayout mInputLayout;

    private boolean bShowInput = false;
    /**
     * Delayed runnable posted by ShowInput; Hide and HideInput remove it so it cannot make the
     * input row visible again once it is closed.
     */
    private Runnable mAnimTask = null;

    private final int mMaxHistory = 20;
    private ArrayList<String> mInputHistory = new ArrayList<>();
    /**
     * Cursor into mInputHistory: 0 means the live text field, and k above 0 shows entry k-1,
     * newest first; it is reset to 0 whenever the input opens or closes.
     */
    private int mCurrentHistoryMessage = 0;
    /**
     * Draft captured by HideInput and put back by ShowInput; after a send it is empty because the
     * field is cleared before sending.
     */
    private String mSavedInput = null;

    private void OnInputEnd(String text)
    {
        // Input that ends while the chat is hidden is dropped, neither recorded nor forwarded, and
        // both callers have already cleared the field.
        if(!isShow()) return;

        // Keeps the history at 20: with 20 entries the oldest, at the end, is removed before the
        // new one goes to the front. Empty and repeated texts are stored too.
        if(mInputHistory.size() >= mMaxHistory)
            mInputHistory.remove(mInputHistory.size()-1);

        mInputHistory.add(0, text);

        mContext.OnChatInputEnd(text);
    }
    public ChatManager(NvEventQueueActivity activity)
    {
        super(activity);
        // The blank rows keep real messages at the bottom of the list until 50 have arrived.
        for(int i = 0; i < 50; i++)
            mMessages.add(new ChatMessage(Color.YELLOW,' ',""));

    }
    public boolean IsShowingInput()
    {
        return bShowInput;
    }
    public void ShowInput()
    {
        if(bShowInput || !isShow()) return;

        mChatMessages.setVerticalScrollBarEnabled(true);
        mChatMessages.setEnableScrolling(true);

        setVisibleWithAnim(mInputLayout,View.VISIBLE);
        mMsgBox.setImageResource(R.drawable.ic_chat_bg_active);
        bShowInput = true;
        mMessage.requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mMessage, InputMethodManager.SHOW_IMPLICIT);

        // A task still pending from an earlier opening is cancelled so only one is queued.
        if(mAnimTask != null)
        {
            mInputLayout.removeCallbacks(mAnimTask);
            mAnimTask = null;
        }
        // Re-applies visibility and focus 60 ms later, after the fade has begun.
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                mInputLayout.setVisibility(View.VISIBLE);
                mMessage.requestFocus();
            }
        };
        mInputLayout.postDelayed(task,60);
        mAnimTask = task;
        // Opening always starts at the live text, not at a history entry.
        mCurrentHistoryMessage = 0;
        // The saved draft is restored with the caret at its end; it is null only before the first
        // HideInput.
        if(mSavedInput != null)
        {
            mMessage.setText(mSavedInput);
            mMessage.setSelection(mMessage.getText().length());
        }
    }
    public void HideInput()
    {
        if(!bShowInput || !isShow()) return;
        mCurrentHistoryMessage = 0;
        // Saves the draft so the next ShowInput can restore it.
        if(mMessage.getEditableText() != null)
            mSavedInput = mMessage.getEditableText().toString();

        if(mAnimTask != null)
        {
            mInputLayout.removeCallbacks(mAnimTask);
            mAnimTask = null;
        }
        if(mContext.getCurrentFocus() != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }
        mChatMessages.setVerticalScrollBarEnabled(false);
        mChatMessages.setEnableScrolling(false);
        // Closing the input brings the list back to the newest message.
        mChatMessages.smoothScrollToPosition(mMessages.size() - 1);
        setVisibleWithAnim(mInputLayout,View.GONE);
        mMsgBox.setImageResource(R.drawable.ic_chat_bg_inactive);
        bShowInput = false;
    }

    public void Show()
    {
        super.showView();

        if(isShow())
        {
        }
    }
    public void Hide()
    {
        if(isShow())
        {
            // Cancels the delayed ShowInput task so it cannot make the input row visible after the
            // panel is hidden.
            if(mAnimTask != null)
            {
                mInputLayout.removeCallbacks(mAnimTask);
                mAnimTask = null;
            }
        }
        super.hideView();
    }
    public void PushMessage(int color, char msgType, String msg)
    {
        // Text goes through Util.getStringWithColors before it is stored; the adapter later
        // renders it as HTML.
        msg = Util.getStringWithColors(msg);
        mMessages.add(new ChatMessage(color,msgType,msg));
        if(isShow())
            mChatAdapter.notifyItemInserted(mMessages.size()-1);
        // With the input closed the list follows new messages: it jumps to the row before the
        // newest, then smooth-scrolls one row, so the animation stays short however far back the
        // list was.
        if(!bShowInput && isShow()) {
            mChatMessages.scrollToPosition(mMessages.size() - 2);
            mChatMessages.smoothScrollToPosition(mMessages.size() - 1);
        }
        // Example: 50 entries plus one push gives 51, so index 0 is removed and 50 remain.
        if(mMessages.size() > 50) {
            mMessages.remove(0);
            if(isShow())
                mChatAdapter.notifyItemRemoved(0);
        }
    }
    @Override
    protected void onCreateView() {
        if(isShow()) return;

        mView = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(mView,-1,-1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mView.getLayoutParams();
        // The view is added at -1 by -1, then its params become match_parent width and
        // wrap_content height with fixed margins.
        params.width = -1;
        params.height = -2;
        params.leftMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._170sdp);
        params.rightMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp);
        params.topMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._7sdp);
        mView.setLayoutParams(params);
        mView.setZ(GlobalViewsZ.CHAT);

        mMsgBox = mView.findViewById(R.id.msg_box);
        mInputLayout = mView.findViewById(R.id.input_layout);
        mArrowUp = mView.findViewById(R.id.arrow_up);
        mArrowDown = mView.findViewById(R.id.arrow_down);
        mSend = mView.findViewById(R.id.btn_send);
        mMessage = mView.findViewById(R.id.msg);
        mChatMessages = mView.findViewById(R.id.msg_messages);
        mView.setVisibility(View.GONE);

        SimpleItemAnimator animator = (SimpleItemAnimator) mChatMessages.getItemAnimator();
        if (animator != null) {
            // Turning off change animations stops cross-fades when a row is rebound.
            animator.setSupportsChangeAnimations(false);
            mChatMessages.setItemAnimator(animator);
        }
        mChatMessages.setLayoutManager(new SpeedyLinearLayoutManager(mContext, SpeedyLinearLayoutManager.VERTICAL, false));
        // The adapter receives this same list object.
        mChatAdapter = new ChatMessagesAdapter(mMessages,mContext);
        mChatAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are handed to the native onClickChatBox.
                onClickChatBox();
            }
        });
        mChatMessages.setAdapter(mChatAdapter);


        mArrowDown.setOnTouchListener(new ButtonAnimator(mContext,mArrowDown));
        mArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Down moves toward newer entries; at 0 the field is emptied rather than restoring
                // the draft. Example: from 1 it goes to 0 and clears the text.
                mCurrentHistoryMessage--;
                if(mCurrentHistoryMessage < 0)
                    mCurrentHistoryMessage = 0;
                if(mCurrentHistoryMessage <= 0)
                    mMessage.setText("");
                else
                {
                    mMessage.setText(mInputHistory.get(mCurrentHistoryMessage-1));
                    mMessage.setSelection(mMessage.getText().length());
                }
            }
        });
        mArrowUp.setOnTouchListener(new ButtonAnimator(mContext,mArrowUp));
        mArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up moves toward older entries, clamped to the history size. Example: with 2
                // entries at 2, it goes to 3, 2 >= 2 sends it back to 2 and entry 1 is shown
                // again; with no history it stays 0 and nothing changes.
                mCurrentHistoryMessage++;
                if(mCurrentHistoryMessage-1 >= mInputHistory.size())
                    mCurrentHistoryMessage--;
                if(mCurrentHistoryMessage <= 0)
                    return;
                mMessage.setText(mInputHistory.get(mCurrentHistoryMessage-1));
                mMessage.setSelection(mMessage.getText().length());
            }
        });

        mSend.setOnTouchListener(new ButtonAnimator(mContext,mSend));
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = mMessage.getText();
                if (editable != null) {
                    String tmp = editable.toString();
                    // The field is cleared before OnInputEnd, so sending while the chat is hidden
                    // still empties it.
                    mMessage.setText("");
                    OnInputEnd(tmp);
                }
            }
        });
        mMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // DONE and NEXT both send; returning false leaves the action to the default
                // handling as well.
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    Editable editable = mMessage.getText();
                    if (editable != null) {
                        String tmp = editable.toString();
                        mMessage.setText("");
                        OnInputEnd(tmp);
                    }
                }
                return false;
            }
        });
        // The starting state matches a closed input: keyboard hidden, scrolling off, input row
        // gone, inactive background, list at the newest entry.
        mCurrentHistoryMessage = 0;


        if(mContext.getCurrentFocus() != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }
        mChatMessages.setVerticalScrollBarEnabled(false);
        mChatMessages.setEnableScrolling(false);

        mInputLayout.setVisibility(View.GONE);
        mMsgBox.setImageResource(R.drawable.ic_chat_bg_inactive);
        mChatMessages.scrollToPosition(mMessages.size()-1);



    }

    void setVisibleWithAnim(View view, int mode)
    {
        // A running fade is cancelled first, and a cancelled fade skips its end action, so an
        // older mode is never applied late.
        view.animate().cancel();
        // Returns if the view is already in the target mode; for VISIBLE it also needs full alpha,
        // so a view left half-faded is faded in again.
        if(view.getVisibility() == mode && (mode != View.VISIBLE || view.getAlpha() == 1.0f)) return;

        // The view must be VISIBLE for the fade to be seen; the final mode, such as GONE, is set
        // only by the end action after 150 ms.
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();

        view.setAlpha((mode == View.VISIBLE) ? 0.0f : 1.0f);
        view.animate().alpha((mode == View.VISIBLE) ? 1.0f : 0.0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(mode);
            }
        }).start();

    }

    /**
     * Implemented in native code through JNI and called when a message row is tapped.
     */
    private native void onClickChatBox();
}
