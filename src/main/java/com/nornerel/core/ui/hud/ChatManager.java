package com.nornerel.core.ui.hud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomRecyclerView;

import java.util.ArrayList;

import app.hud.ChatMessage;
import app.hud.ChatMessageAdapter;
import app.keyboard.Router;
import app.views.BaseInterface;

/**
 * The newer (C) chat on the back layer: the last 50 lines the engine pushes (PushMessage, as it does
 * to the engine's chat) and the input panel, opened by a tap on the lines, whose line the game
 * keyboard types and whose send goes to the engine (the activity's OnChatInputEnd). chatMode is
 * the HUD chat button's state: 0 all lines, 1 lines fade 15 s after they came, 2 hidden. A screen of
 * the game activity's registry (getChatManager); it opens itself.
 */
public final class ChatManager extends BaseInterface implements Router {
    public static final int MAX_MESSAGES = 50;
    public static int chatMode;
    /** The line typed and not sent, kept while the input is closed. */
    public static String pendingText;
    /** The lines, oldest first; blank lines fill the list up so real ones start at the bottom. */
    public static final ArrayList<ChatMessage> messages = new ArrayList<>();

    static {
        for (int i = 0; i < MAX_MESSAGES; i++) {
            messages.add(new ChatMessage(Color.YELLOW, ' ', ""));
        }
    }

    /** The input row; its listener hears the send button (the chat, while the input is open). */
    public static final class InputPanel extends LinearLayout {
        public Router listener;

        public InputPanel(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public CustomRecyclerView chatList;
    public ChatMessageAdapter adapter;
    public InputPanel inputPanel;
    public TextView inputField;
    public boolean inputVisible;
    public boolean sending;

    public ChatManager(NvEventQueueActivity activity) {
        super(activity);
        toggle();
    }

    @Override
    public void createView() {
        if (hasView()) {
            return;
        }
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.chat_hud, null);
        activity.getBackUILayout().addView(view, -1, -2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen._60sdp);
        params.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen._160sdp);
        params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._7sdp);
        view.setLayoutParams(params);
        chatList = view.findViewById(R.id.chat_list);
        inputPanel = view.findViewById(R.id.chat_input_panel);
        inputField = view.findViewById(R.id.chat_input);
        View send = view.findViewById(R.id.chat_send);
        chatList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ChatMessageAdapter(messages);
        adapter.clickListener = v -> openInput();
        chatList.setAdapter(adapter);
        send.setOnTouchListener(new ButtonAnimator(activity, send));
        send.setOnClickListener(v -> {
            if (inputPanel.listener != null) {
                inputPanel.listener.onTextSubmit(inputField.getText().toString());
            }
        });
        inputField.setOnClickListener(v -> openKeyboard());
        inputPanel.setVisibility(View.GONE);
        chatList.setVerticalScrollBarEnabled(false);
        chatList.setEnableScrolling(false);
        chatList.scrollToPosition(messages.size() - 1);
        refreshLayout(this);
    }

    /**
     * A line from the engine, with its {RRGGBB} colour tags; the oldest goes once there are more
     * than 50.
     */
    public void PushMessage(int color, char type, String msg) {
        messages.add(new ChatMessage(color, type, Util.getStringWithColors(msg)));
        if (hasView()) {
            adapter.notifyItemInserted(messages.size() - 1);
        }
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
            if (hasView()) {
                adapter.notifyItemRemoved(0);
            }
        }
        if (hasView() && !inputVisible) {
            chatList.scrollToPosition(messages.size() - 1);
        }
    }

    /** The typed line goes to the engine. */
    public void sendMessage(String text) {
        activity.OnChatInputEnd(text);
    }

    /** A tap on the lines: the input opens with the line not sent, and the game keyboard with it. */
    public void openInput() {
        if (!isActive() || inputVisible) {
            return;
        }
        inputVisible = true;
        inputPanel.listener = this;
        inputField.setText(pendingText == null ? "" : pendingText);
        inputPanel.clearAnimation();
        inputPanel.setVisibility(View.VISIBLE);
        inputPanel.setAlpha(0.0f);
        inputPanel.animate().alpha(1.0f).setDuration(300L).start();
        chatList.setVerticalScrollBarEnabled(true);
        chatList.setEnableScrolling(true);
        refreshLayout(this);
        openKeyboard();
    }

    private void openKeyboard() {
        if (inputVisible) {
            activity.getKeyboardManager().openKeyboard(null, false, false, false, false, false, this, inputField.getText().toString());
        }
    }

    /** The input closes (the line not sent is kept); the lines go back to the newest. */
    public void closeInput() {
        if (!inputVisible) {
            return;
        }
        inputVisible = false;
        if (activity.getKeyboardManager().listener == this) {
            activity.getKeyboardManager().closeKeyboard();
        }
        chatList.setVerticalScrollBarEnabled(false);
        chatList.setEnableScrolling(false);
        chatList.scrollToPosition(messages.size() - 1);
        inputPanel.clearAnimation();
        inputPanel.setVisibility(View.GONE);
        refreshLayout(this);
    }

    /** The list shows while the input is open or the chat mode isn't hidden. */
    public static void refreshLayout(ChatManager chat) {
        if (chat.hasView()) {
            chat.chatList.setVisibility(chat.inputVisible || chatMode != 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onTextInput(String text) {
        pendingText = text;
        inputField.setText(text);
    }

    @Override
    public void onHeightChanged(int height) {
    }

    /** The keyboard's send or the panel's: the line goes, the input closes. */
    @Override
    public void onTextSubmit(String text) {
        pendingText = null;
        inputField.setText("");
        sendMessage(text);
        closeInput();
    }

    @Override
    public void hide() {
        inputVisible = false;
        super.hide();
    }
}
