package app.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.views.CustomEditText;

import app.views.BaseInterface;
import holders.ReferenceHolder;
import input.InputController;
import rpc.RpcId;

/**
 * The game keyboard: a bar along the bottom edge with the typed line, the commands key and the send
 * key, over the system keyboard or, expanded, over the command page (CmdPanel: the server's chat
 * commands by section, and the player's binders). A screen opens it for one of its fields
 * (openKeyboard): what is typed goes into that field as it is typed and to the screen's Router; the
 * send key or the keyboard's action hands the line over and closes the keyboard. It is a screen of
 * the game activity's registry (getKeyboardManager), and from its start it takes the commands and
 * binders the server pushes (CmdSyncReceiver, on RpcId.KEYBOARD).
 */
public final class KeyboardManager extends BaseInterface implements InputController {
    /**
     * The letters' language (EnumUtils.parseLang: 1 RUS, 2 ENG); the command page's language key
     * names it.
     */
    public int language = 1;
    public LinearLayout keyboardLayout;
    public EditText inputField;
    public FrameLayout container;
    public CmdPanel cmdPanel;
    // The field being typed into and its screen's listener; both null while nothing is bound.
    public EditText target;
    public Router listener;

    public KeyboardManager(NvEventQueueActivity activity) {
        super(activity);
        activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.KEYBOARD, new CmdSyncReceiver());
    }

    @Override
    public void createView() {
        if (hasView()) {
            return;
        }
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.keyboard, null);
        activity.getFrontUILayout().addView(view, -1, -1);
        keyboardLayout = view.findViewById(R.id.keyboard_layout);
        inputField = view.findViewById(R.id.keyboard_input);
        container = view.findViewById(R.id.keyboard_container);
        inputField.setOnEditorActionListener(new EditorActionListener(this));
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (target != null) {
                    target.setText(s.toString());
                }
                if (listener != null) {
                    listener.onTextInput(s.toString());
                }
            }
        });
        // The bound screen hears each new height (the bar, and the command page while it shows).
        keyboardLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (listener != null && bottom - top != oldBottom - oldTop) {
                listener.onHeightChanged(bottom - top);
            }
        });
        View commands = view.findViewById(R.id.keyboard_cmd);
        commands.setOnTouchListener(new ButtonAnimator(activity, commands));
        commands.setOnClickListener(new PanelClickListener(this, 2));
        View send = view.findViewById(R.id.keyboard_send);
        send.setOnTouchListener(new ButtonAnimator(activity, send));
        send.setOnClickListener(new PanelClickListener(this, 3));
    }

    /**
     * Opens the keyboard for a field with the given line (the field's text), or moves it to that
     * field when it is open. The five flags are the caller's (the binder rows, the only caller built,
     * set none of them).
     */
    public void openKeyboard(EditText field, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, Router listener, String text) {
        unbind();
        toggle();
        inputField.setTransformationMethod(field == null ? null : field.getTransformationMethod());
        inputField.setText(text == null ? "" : text);
        inputField.setSelection(inputField.length());
        this.target = field;
        this.listener = listener;
        if (field instanceof CustomEditText) {
            ((CustomEditText) field).binding = new ReferenceHolder(this);
        }
        if (listener != null && keyboardLayout.getHeight() > 0) {
            listener.onHeightChanged(keyboardLayout.getHeight());
        }
        view.post(new DelayedKeyboardTask(this, 1));
        view.post(new DelayedKeyboardTask(this, 2));
    }

    /**
     * Lets go of the field, tells its screen the keyboard is down (height 0) and fades out.
     */
    public void closeKeyboard() {
        Router listener = this.listener;
        unbind();
        hideSoftInput();
        if (listener != null) {
            listener.onHeightChanged(0);
        }
        show();
    }

    /**
     * The send key or the keyboard's action: the line goes to the bound screen, and the keyboard
     * closes.
     */
    public void submit() {
        Router listener = this.listener;
        String text = inputField.getText().toString();
        closeKeyboard();
        if (listener != null) {
            listener.onTextSubmit(text);
        }
    }

    public boolean isExpanded() {
        return hasView() && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the command page in place of the system keyboard.
     */
    public void expand() {
        if (cmdPanel == null) {
            cmdPanel = new CmdPanel(activity);
            // Only its owner is read: the page adds itself to this keyboard's container.
            cmdPanel.listener = new HeightListener(this, 2);
        }
        hideSoftInput();
        container.setVisibility(View.VISIBLE);
        cmdPanel.toggle();
    }

    /**
     * Back to typing: the command page goes and the system keyboard comes back.
     */
    public void collapse() {
        if (cmdPanel != null) {
            cmdPanel.show();
        }
        container.setVisibility(View.GONE);
        view.post(new DelayedKeyboardTask(this, 1));
        view.post(new DelayedKeyboardTask(this, 2));
    }

    /**
     * Shows or hides the keyboard bar (the showcase's reset hides it), when it is open.
     */
    public void setVisible(boolean visible) {
        if (hasView()) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Lets the keyboard's line take typing or not (the showcase's reset turns it off), when it is
     * open.
     */
    public void setEnabled(boolean enabled) {
        if (hasView()) {
            inputField.setEnabled(enabled);
        }
    }

    /**
     * The keyboard's transparency in percent, which the settings keep in the keyboard's
     * preferences (0 when never set).
     */
    public int getTransparency() {
        return activity.getSharedPreferences("com.calledor.game.keyboard", 0).getInt("keyboardAlpha", 0);
    }

    /**
     * The bound field's screen is torn down (BaseInterface.releaseView): the keyboard closes.
     */
    @Override
    public void release() {
        closeKeyboard();
    }

    @Override
    public ViewPropertyAnimator fadeInAnimator() {
        // Transparent until DelayedKeyboardTask 0 slides it up from below the edge to the
        // player's transparency.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.post(new DelayedKeyboardTask(this, 0));
        return view.animate().setDuration(0L);
    }

    private void unbind() {
        if (target instanceof CustomEditText) {
            ((CustomEditText) target).binding = null;
        }
        target = null;
        listener = null;
    }

    private void hideSoftInput() {
        if (hasView()) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }
}
