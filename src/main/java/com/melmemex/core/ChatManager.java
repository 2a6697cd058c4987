/*
 * Drives an on-screen chat panel: the constructor looks up the views, seeds the message list with
 * blank rows, binds an adapter to that same list and ends with the input row hidden. PushMessage
 * appends lines and trims the list back to fifty. Show and Hide toggle the whole panel, while
 * ShowInput and HideInput toggle the input row, keyboard, scrolling and a saved draft. Text from
 * the send button or the keyboard action goes through OnInputEnd, which records it in a
 * twenty-entry history browsed with the arrow buttons and then hands it to the hosting Activity.
 */
package com.melmemex.core;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.calledor.game.R;
import com.melmemex.core.views.CustomRecyclerView;

import java.util.ArrayList;

public class ChatManager
{
    /**
     * Implemented by the Activity passed to the constructor; OnInputEnd casts that Activity to
     * this type, so any other Activity throws ClassCastException on the first submit.
     */
    public interface ChatInputListener
    {
        void OnChatInputEnd(String value);
    }

    private Activity mContext;

    private final ConstraintLayout mChat;
    /**
     * Raw list of ChatMessage shared by reference with the adapter, so every change here must be
     * followed by the matching notify call.
     */
    private ArrayList mMessages = new ArrayList();
    /**
     * Starts true so the HideInput call at the end of the constructor passes its guard and puts
     * the panel into its hidden-input state.
     */
    boolean bShowInput = true;

    ImageView mMsgBox;
    ConstraintLayout mInputLayout;
    ImageView mArrowUp;
    ImageView mArrowDown;
    ConstraintLayout mSend;
    EditText mMessage;
    CustomRecyclerView mChatMessages;
    ChatMessagesAdapter mChatAdapter;

    /**
     * Pending delayed task posted by ShowInput; kept so a later ShowInput or HideInput can cancel
     * it before it shows the input row again.
     */
    private Runnable mAnimTask = null;

    Animation animScale;


    public ChatManager(Activity a)
    {
        mContext = a;
        mChat = a.findViewById(R.id.chat);
        mMsgBox = mContext.findViewById(R.id.msg_box);
        mInputLayout = mContext.findViewById(R.id.input_layout);
        mArrowUp = mContext.findViewById(R.id.arrow_up);
        mArrowDown = mContext.findViewById(R.id.arrow_down);
        mSend = mContext.findViewById(R.id.btn_send);
        mMessage = mContext.findViewById(R.id.msg);
        animScale = AnimationUtils.loadAnimation(mContext, R.anim.scale2);

        // Seeds the list with fifty blank rows before the adapter exists, so the first
        // scrollToPosition lands on the last of them.
        ClearChat();

        mChat.setVisibility(View.GONE);
        Util.scaleViewAndChildrenXY(mContext, mChat);

        mChatMessages = mContext.findViewById(R.id.msg_messages);

        // Turning off change animations stops rows from cross-fading when an item is rebound.
        SimpleItemAnimator animator = (SimpleItemAnimator) mChatMessages.getItemAnimator();
        if (animator != null)
        {
            animator.setSupportsChangeAnimations(false);
            mChatMessages.setItemAnimator(animator);
        }

        mChatMessages.setLayoutManager(new SpeedyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mChatAdapter = new ChatMessagesAdapter(mMessages, mContext);
        mChatAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickChatBox();
            }
        });
        mChatMessages.setAdapter(mChatAdapter);
        mChatMessages.scrollToPosition(mMessages.size() - 1);

        mArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animScale);

                // Down walks toward newer entries: cursor 1 shows the newest (index 0) and 0 means
                // not browsing, which clears the field; from 1, one press gives 0 and an empty
                // input.
                mCurrentHistoryMessage--;
                if (mCurrentHistoryMessage < 0)
                    mCurrentHistoryMessage = 0;

                if (mCurrentHistoryMessage > 0) {
                    mMessage.setText((CharSequence) mInputHistory.get(mCurrentHistoryMessage - 1));
                    mMessage.setSelection(mMessage.getText().length());
                }
                else
                    mMessage.setText("");
            }
        });

        mArrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animScale);

                // Up walks toward older entries, capped at the history size: with three entries
                // cursor 3 shows the oldest, and another press gives 4 - 1 >= 3 and steps back to
                // 3. With no history the cursor stays 0 and the field is left alone.
                mCurrentHistoryMessage++;
                if (mCurrentHistoryMessage - 1 >= mInputHistory.size())
                    mCurrentHistoryMessage--;

                if (mCurrentHistoryMessage > 0)
                {
                    mMessage.setText((CharSequence) mInputHistory.get(mCurrentHistoryMessage - 1));
                    mMessage.setSelection(mMessage.getText().length());
                }

            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animScale);
                Editable editable = mMessage.getText();
                if (editable != null) {
                    String value = editable.toString();
                    // The field is cleared before the value is dispatched, so the listener sees an
                    // empty input.
                    mMessage.setText("");
                    OnInputEnd(value);
                }
            }
        });

        mMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if ((actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT))
                {
                    Editable editable = mMessage.getText();
                    if (editable != null)
                    {
                        String value = editable.toString();
                        mMessage.setText("");
                        OnInputEnd(value);
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard still performs its
                // default handling.
                return false;
            }
        });

        HideInput();
    }

    final native void onClickChatBox();

    /**
     * History is newest-first; mCurrentHistoryMessage is a 1-based cursor into it, where 0 means
     * the live input.
     */
    private final int mMaxHistory = 20;
    ArrayList mInputHistory = new ArrayList();
    int mCurrentHistoryMessage = 0;
    /**
     * Draft text saved by HideInput and put back by ShowInput.
     */
    private String mSavedInput = null;

    final void OnInputEnd(String value)
    {
        // Drops the last (oldest) entry before inserting at the front, so the history never
        // exceeds twenty; every submitted value, empty ones included, is recorded.
        if (mInputHistory.size() >= mMaxHistory)
            mInputHistory.remove(mInputHistory.size() - 1);

        mInputHistory.add(0, value);

        ((ChatInputListener) mContext).OnChatInputEnd(value);
    }

    final int mMaxSize = 50;

    /**
     * Appends fifty placeholders with empty text, which the adapter renders as invisible rows;
     * existing entries are kept, not replaced.
     */
    public void ClearChat()
    {
        // Pre-fill the list with empty placeholder lines
        for (int i = 0; i < mMaxSize; i++)
            mMessages.add(new ChatMessage(0xFFFFFF00, ' ', ""));
    }

    public void Hide()
    {
        if (mChat.getVisibility() != View.VISIBLE)
            return;

        // The input row goes first so its draft is saved and the keyboard dismissed before the
        // panel disappears.
        if (bShowInput)
            HideInput();
        mChat.setVisibility(View.GONE);
    }

    public void HideInput()
    {
        if (!bShowInput)
            return;
        // Leaving the input resets history browsing.
        mCurrentHistoryMessage = 0;
        if (mMessage.getEditableText() != null)
            mSavedInput = mMessage.getEditableText().toString();

        if (mAnimTask != null) {
            mInputLayout.removeCallbacks(mAnimTask);
            mAnimTask = null;
        }

        // The keyboard is dismissed through whichever view has focus; with no focus there is
        // nothing to dismiss.
        if (mContext.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
        }

        // While the input is hidden the list is locked and kept scrolled to the newest line.
        mChatMessages.setVerticalScrollBarEnabled(false);
        mChatMessages.setEnableScrolling(false);
        mChatMessages.smoothScrollToPosition(mMessages.size() - 1);

        mInputLayout.setVisibility(View.GONE);
        mMsgBox.setImageResource(R.drawable.ic_chat_bg_inactive);

        bShowInput = false;
    }

    public boolean IsShowingInput() { return bShowInput; }

    public void PushMessage(int hexColor, char wordType, String message)
    {
        message = Util.getStringWithColors(message);
        mMessages.add(new ChatMessage(hexColor, wordType, message));
        // The insert is reported at the new last index; when the input is hidden the list jumps to
        // the row before it and smooth-scrolls one row, so the animation covers a single line
        // however far back the view was.
        mChatAdapter.notifyItemInserted(mMessages.size() - 1);
        if (!bShowInput)
        {
            mChatMessages.scrollToPosition(mMessages.size() - 2);
            mChatMessages.smoothScrollToPosition(mMessages.size() - 1);
        }
        // Trims back to fifty after the insert by dropping the oldest row; after the first push
        // the size is 51, so a leading placeholder goes and 50 remain.
        if (mMessages.size() > mMaxSize)
            mMessages.remove(0);
        mChatAdapter.notifyItemRemoved(0);
    }

    public void Show()
    {
        if (mChat.getVisibility() == View.VISIBLE)
            return;

        mChat.setVisibility(View.VISIBLE);
    }

    public void ShowInput()
    {
        if (bShowInput)
            return;

        mChatMessages.setVerticalScrollBarEnabled(true);
        mChatMessages.setEnableScrolling(true);

        mInputLayout.setVisibility(View.VISIBLE);
        mMsgBox.setImageResource(R.drawable.ic_chat_bg_active);

        bShowInput = true;

        // The keyboard is requested right away, and the posted task shows the row and refocuses 60
        // ms later; any earlier task is cancelled first so only one is pending.
        mMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mMessage, InputMethodManager.SHOW_IMPLICIT);

        if (mAnimTask != null) {
            mInputLayout.removeCallbacks(mAnimTask);
            mAnimTask = null;
        }

        mAnimTask = new Runnable() {
            @Override
            public void run() {
                mInputLayout.setVisibility(View.VISIBLE);
                mMessage.requestFocus();
            }
        };

        mInputLayout.postDelayed(mAnimTask, 60);

        mCurrentHistoryMessage = 0;
        // Restores the draft saved by the last HideInput, with the caret at its end.
        if (mSavedInput != null)
        {
            mMessage.setText(mSavedInput);
            mMessage.setSelection(mMessage.getText().length());
        }
    }
}
