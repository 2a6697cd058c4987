/*
 * Builds a centred modal dialog on the activity's front UI layer from a request the native engine
 * leaves in the static fields, and sends the player's reply back through the native
 * OnDialogResponse. The constructor loads the shared animations once. createView inflates the
 * themed or old layout, tints it, and calls fillRequest, which fills the caption, buttons, input
 * and list and sets responsePending. respond sends at most one reply while responsePending is
 * true. hide2 clears that flag so later replies are dropped. The static request fields must be set
 * before createView, because the layout choice and all contents are read from them there.
 */
package com.nornerel.core.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerel.core.views.CustomEditText;
import com.melmemex.core.util.Util;
import com.melmemex.core.views.CustomRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.views.BaseInterface;

import dialog.DialogAdapter;
import dialog.DialogButtonListener;
import dialog.DialogKeyboardListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DialogManager extends BaseInterface
{
    public View dialogBody;
    public View textLayout;
    public View inputLayout;
    public View listLayout;
    public View tabListRow;
    public View listView;
    public TextView captionView;
    public TextView textView;
    public CustomEditText inputField;
    /**
     * The four header cells of a type 5 list; fieldValues holds their natural widths, measured
     * when the header is filled.
     */
    public final TextView[] fieldViews = new TextView[4];
    public CustomRecyclerView listRecycler;
    public DialogAdapter listAdapter;
    public View positiveButton;
    public View negativeButton;
    public TextView positiveButtonText;
    public TextView negativeButtonText;
    /**
     * Static so that they are loaded once for every instance by the constructor; each list adapter
     * gets these same objects.
     */
    public static Animation scaleAnimation = null;
    public static Animation showAlphaAnimation = null;
    public static Animation hideAlphaAnimation = null;
    /**
     * Indexed by theme. getTintList returns the default colour for any index outside 0 to 8, so a
     * last-slot index and an out-of-range one look the same.
     */
    public static final int[] tintColors = {
            R.color.dialog_army_bg, R.color.dialog_fire_bg, R.color.dialog_gov_bg,
            R.color.dialog_police_bg, R.color.dialog_fbi_bg, R.color.dialog_medic_bg,
            R.color.dialog_cnn_bg, R.color.dialog_gang_bg, R.color.dialog_default_bg
    };
    public final ArrayList listItems = new ArrayList();
    public int selectedIndex = -1;
    public String inputText = "";
    public int[] fieldValues = {0, 0, 0, 0};
    /**
     * Sent back as the first argument of OnDialogResponse with every reply.
     */
    public static int requestId = 0;
    public static int dialogType = 0;
    /**
     * -1 selects the old layout with no tint; any other value selects the new layout and tints it
     * by index.
     */
    public static int theme = -1;
    public static String captionText = "";
    public static String messageText = "";
    public static String inputHint = "";
    public static String buttonLabel = "";
    /**
     * Set by fillRequest and cleared by the first successful respond or by hide2, so repeated taps
     * or a late reply cannot send twice.
     */
    public boolean responsePending = false;

    public DialogManager(NvEventQueueActivity activity) {
        super(activity);
        // The three animations are always assigned together, so checking one stands for all.
        if (scaleAnimation == null) {
            scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale);
            showAlphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_show_alpha);
            hideAlphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.button_hide_alpha);
        }
    }

    @Override
    public final void createView() {
        // A second call while a view exists keeps that view and does not refill the request.
        if (hasView()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's own root params are dropped; addView gives it
        // match-parent params, which are then replaced below.
        view = (ViewGroup) inflater.inflate((theme != -1) ? R.layout.dialog : R.layout.dialog_old, (ViewGroup) null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // -2 is WRAP_CONTENT, so the dialog takes its content's size and sits centred instead of
        // filling the layer.
        params.width = -2;
        params.height = -2;
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        dialogBody = view.findViewById(R.id.dialog_body);
        textLayout = view.findViewById(R.id.dialog_text_layout);
        inputLayout = view.findViewById(R.id.dialog_input_layout);
        listLayout = view.findViewById(R.id.dialog_list_layout);
        tabListRow = view.findViewById(R.id.dialog_tablist_row);
        listView = view.findViewById(R.id.dialog_list);
        captionView = (TextView) view.findViewById(R.id.dialog_caption);
        textView = (TextView) view.findViewById(R.id.dialog_text);
        inputField = (CustomEditText) view.findViewById(R.id.dialog_input);
        fieldViews[0] = view.findViewById(R.id.dialog_field1);
        fieldViews[1] = view.findViewById(R.id.dialog_field2);
        fieldViews[2] = view.findViewById(R.id.dialog_field3);
        fieldViews[3] = view.findViewById(R.id.dialog_field4);
        listRecycler = (CustomRecyclerView) view.findViewById(R.id.dialog_list_recycler);

        positiveButton = view.findViewById(R.id.button_positive);
        negativeButton = view.findViewById(R.id.button_negative);
        positiveButtonText = (TextView) view.findViewById(R.id.button_positive_text);
        negativeButtonText = (TextView) view.findViewById(R.id.button_negative_text);

        // The same theme index tints the root, the input area and both buttons; each call builds
        // its list from resources again.
        if (theme != -1) {
            view.setBackgroundTintList(getTintList(theme));
            inputLayout.setBackgroundTintList(getTintList(theme));
            positiveButton.setBackgroundTintList(getTintList(theme));
            negativeButton.setBackgroundTintList(getTintList(theme));
        }

        fillRequest();

        // Built hidden; the request is already filled and waiting for a reply when it is shown.
        view.setVisibility(View.GONE);
    }

    /**
     * Puts the request that the engine set in the static fields before it opened the dialog into
     * the new view, and from then on waits for one reply. The two button labels are inputHint (the
     * positive button) and buttonLabel (the negative one, hidden when empty). dialogType picks the
     * form: 0 the message, 1 an input under it (3 a password input), 2 a list of its lines, 4 those
     * lines in columns split at tabs, 5 the same with the first line as the header row.
     */
    private void fillRequest() {
        captionView.setText(Util.getColoredString(captionText));
        positiveButtonText.setText(Util.getColoredString(inputHint));
        negativeButtonText.setText(Util.getColoredString(buttonLabel));
        negativeButton.setVisibility(buttonLabel.isEmpty() ? View.GONE : View.VISIBLE);
        DialogButtonListener confirm = new DialogButtonListener(this, 0);
        positiveButton.setOnClickListener(confirm);
        negativeButton.setOnClickListener(new DialogButtonListener(this, 1));

        // Types 2, 4 and 5 replace the message area with the list; every other type shows the
        // message.
        boolean list = dialogType == 2 || dialogType == 4 || dialogType == 5;
        textLayout.setVisibility(list ? View.GONE : View.VISIBLE);
        textView.setText(Util.getColoredString(messageText));
        inputLayout.setVisibility(dialogType == 1 || dialogType == 3 ? View.VISIBLE : View.GONE);
        if (dialogType == 3) {
            inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The reply carries what the player typed.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString();
            }
        });
        // A tap on the field opens the game keyboard for it, not the system one.
        inputField.setOnKeyboardOpenListener(new DialogKeyboardListener(this));
        listLayout.setVisibility(list ? View.VISIBLE : View.GONE);
        tabListRow.setVisibility(dialogType == 5 ? View.VISIBLE : View.GONE);
        if (list) {
            // For example, type 5 with "Name\tLevel\nBob\t3\nAnn\t5" gives header cells Name and
            // Level and the rows "Bob\t3" and "Ann\t5". An empty message still splits into one
            // empty line, so type 2 then shows one blank row.
            String[] lines = messageText.split("\n");
            int first = 0;
            if (dialogType == 5) {
                // The header has at most four columns, as the rows have.
                String[] header = lines[0].split("\t");
                for (int column = 0; column < 4; column++) {
                    fieldViews[column].setVisibility(column < header.length ? View.VISIBLE : View.GONE);
                    fieldViews[column].setText(column < header.length ? Util.getColoredString(header[column]) : "");
                    // The header's own widths, which the rows' widths are evened with once laid out.
                    fieldViews[column].measure(0, 0);
                    fieldValues[column] = fieldViews[column].getMeasuredWidth();
                }
                first = 1;
            }
            for (int i = first; i < lines.length; i++) {
                listItems.add(lines[i]);
            }
            // The first row starts selected; a tap on the selected row confirms it, as the
            // positive button does.
            listAdapter = new DialogAdapter(listItems, activity, showAlphaAnimation, hideAlphaAnimation, scaleAnimation, dialogType != 2, theme);
            listAdapter.primaryManager = confirm;
            listAdapter.secondaryManager = confirm;
            listRecycler.setLayoutManager(new LinearLayoutManager(activity));
            listRecycler.setAdapter(listAdapter);
            // After the list's first layout: the rows as wide as the dialog, the header's and the
            // rows' columns as wide as the wider of the two.
            listRecycler.post(new androidx.activity.b_2(this, 13));
        }
        responsePending = true;
    }

    /**
     * Hides the soft keyboard from whichever view holds focus, then clears responsePending so no
     * reply is sent after this.
     */
    public final void hide2() {
        if (hasView()) {
            NvEventQueueActivity activity = this.activity;
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }

            show();
            responsePending = false;
        }
    }

    /**
     * The two buttons' listeners are built with 0 for the positive button and 1 for the negative
     * one.
     */
    public final void respond(int action, int fieldIndex, String text) {
        if (responsePending) {
            try {
                // List dialogs report -1 as row 0, so the engine always gets a valid row index for
                // them.
                if (fieldIndex == -1 && (dialogType == 2 || dialogType == 4 || dialogType == 5)) {
                    fieldIndex = 0;
                }

                // Line breaks are removed before encoding, so "a\nb" is sent as "ab". The bytes
                // are windows-1251, and the flag is cleared only after the native call returns.
                String responseText = text.replace("\n", "");
                OnDialogResponse(requestId, action, fieldIndex, responseText.getBytes("windows-1251"));
                responsePending = false;
            } catch (UnsupportedEncodingException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Index 8 and any index outside the array both resolve to dialog_default_bg.
     */
    public final ColorStateList getTintList(int index) {
        NvEventQueueActivity activity = this.activity;
        if (index >= 0 && index < tintColors.length) {
            return (activity.getResources().getColorStateList(tintColors[index]));
        }
        return (activity.getResources().getColorStateList(R.color.dialog_default_bg));
    }

    public native void OnDialogResponse(int requestId, int action, int fieldIndex, byte[] buffer);
}
