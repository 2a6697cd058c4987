/*
 * Lets the user pick one of four fixed buttons and shows two text lines filled by SetUp. Each
 * button sends SendResponse(2, index, 0), with index 0 to 3. The button texts come from the
 * beltatix_select_amount_fragment layout; this code reports only the index, not any amount.
 * BeltatixManager nests one reused instance through BeltatixSubFragment and posts SetUp after the
 * fragment transactions, because the text views exist only after onCreateView.
 */
package com.melmemex.core.ui.beltatix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

public class BeltatixSubFragmentAmount extends Fragment {
    private View mView = null;
    LinearLayout buttonBack;
    FrameLayout button1;
    FrameLayout button2;
    FrameLayout button3;
    FrameLayout button4;
    TextView title;
    TextView message;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_select_amount_fragment, container, false);

        title = mView.findViewById(R.id.bnk_amount_param1);
        message = mView.findViewById(R.id.bnk_amount_param2);

        // Ids and fields count from 1 but the reported index counts from 0: bnk_amount_btn_1 sends
        // (2, 0, 0) and bnk_amount_btn_4 sends (2, 3, 0).
        button1 = mView.findViewById(R.id.bnk_amount_btn_1);
        button1.setOnTouchListener(new ButtonAnimator(getContext(), button1));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 0, 0);
            }
        });

        button2 = mView.findViewById(R.id.bnk_amount_btn_2);
        button2.setOnTouchListener(new ButtonAnimator(getContext(), button2));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 1, 0);
            }
        });

        button3 = mView.findViewById(R.id.bnk_amount_btn_3);
        button3.setOnTouchListener(new ButtonAnimator(getContext(), button3));
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 2, 0);
            }
        });

        button4 = mView.findViewById(R.id.bnk_amount_btn_4);
        button4.setOnTouchListener(new ButtonAnimator(getContext(), button4));
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 3, 0);
            }
        });

        return mView;
    }
    /**
     * Writes straight into the views, so it must follow onCreateView. If the view is recreated, it
     * shows the layout's text until SetUp is called again.
     */
    public void SetUp(String _title, String _message){
        title.setText(_title);
        message.setText(_message);
    }
    /**
     * newInstance returns a new fragment with an empty argument Bundle.
     */
    public static final class Companion {
        public final BeltatixSubFragmentAmount newInstance() {
            BeltatixSubFragmentAmount fragment = new BeltatixSubFragmentAmount();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixSubFragmentAmount.Companion Companion = new BeltatixSubFragmentAmount.Companion();

}
