/*
 * Shows two text fields and two buttons, bnk_button_withdraw and bnk_button_deposit, which send
 * SendResponse(2, 0, 0) and (2, 1, 0). BeltatixManager keeps one instance and nests it through
 * BeltatixSubFragment.SetFragment. It then posts a SetUp call that fills the texts once the view
 * exists.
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

public class BeltatixSubFragmentActions extends Fragment {
    private View mView = null;
    LinearLayout buttonBack;
    FrameLayout buttonWithdraw;
    FrameLayout buttonDeposit;
    TextView title;
    TextView message;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_actions_fragment, container, false);

        title = mView.findViewById(R.id.bnk_action_param1);
        message = mView.findViewById(R.id.bnk_action_param2);

        buttonWithdraw = mView.findViewById(R.id.bnk_button_withdraw);
        buttonDeposit = mView.findViewById(R.id.bnk_button_deposit);

        buttonWithdraw.setOnTouchListener(new ButtonAnimator(getContext(), buttonWithdraw));
        buttonWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call passes only three ints, so the screen that sent it is not part of the
                // call.
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 0, 0);
            }
        });

        buttonDeposit.setOnTouchListener(new ButtonAnimator(getContext(), buttonDeposit));
        buttonDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 1, 0);
            }
        });

        return mView;
    }
    /**
     * onCreateView must have run first, because title and message are null before that. SetUp is
     * called again on every SetFragment visit, so each call's texts replace the previous ones.
     */
    public void SetUp(String _title, String _message){
        title.setText(_title);
        message.setText(_message);
    }
    /**
     * Used once per overlay build; the same instance is then reused across visits.
     */
    public static final class Companion {
        public final BeltatixSubFragmentActions newInstance() {
            BeltatixSubFragmentActions fragment = new BeltatixSubFragmentActions();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixSubFragmentActions.Companion Companion = new BeltatixSubFragmentActions.Companion();

}
