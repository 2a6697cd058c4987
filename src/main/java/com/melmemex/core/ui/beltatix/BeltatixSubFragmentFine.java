/*
 * Shows two text lines and two buttons, bnk_fine_pay and bnk_fine_check, which send
 * SendResponse(2, 0, 0) and (2, 1, 0). BeltatixManager reuses one instance and nests it through
 * BeltatixSubFragment.SetFragment. It posts SetUp so that the texts are written after the view is
 * created.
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

public class BeltatixSubFragmentFine extends Fragment {
    private View mView = null;
    private FrameLayout buttonPay;
    private FrameLayout buttonCheck;
    private TextView param1;
    private TextView param2;
    LinearLayout buttonBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_fine_fragment, container, false);

        // param1 and param2 receive SetUp's title and message, in that order.
        param1 = mView.findViewById(R.id.bnk_fine_param1);
        param2 = mView.findViewById(R.id.bnk_fine_param2);

        buttonPay = mView.findViewById(R.id.bnk_fine_pay);
        buttonCheck = mView.findViewById(R.id.bnk_fine_check);

        buttonPay.setOnTouchListener(new ButtonAnimator(getContext(), buttonPay));
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call is identical to the first choice on the other beltatix screens and
                // carries no screen id.
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 0, 0);
            }
        });

        buttonCheck.setOnTouchListener(new ButtonAnimator(getContext(), buttonCheck));
        buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 1, 0);
            }
        });

        return mView;
    }
    /**
     * Must run after onCreateView, since param1 and param2 are null until then.
     */
    public void SetUp(String _title, String _message){
        param1.setText(_title);
        param2.setText(_message);
    }
    /**
     * newInstance returns a new fragment with an empty argument Bundle.
     */
    public static final class Companion {
        public final BeltatixSubFragmentFine newInstance() {
            BeltatixSubFragmentFine fragment = new BeltatixSubFragmentFine();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixSubFragmentFine.Companion Companion = new BeltatixSubFragmentFine.Companion();

}
