/*
 * Shows a fixed menu of five buttons and turns each tap into a native SendResponse call. Each
 * button gets a press animation and a click handler that sends 2 along with its own index, 0
 * through 4, so bnk_3 sends (2, 2, 0). BeltatixManager.SetFragment builds a fresh instance through
 * Companion each time the main screen is chosen, so these listeners are wired anew on every visit.
 */
package com.melmemex.core.ui.beltatix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

public class BeltatixMainFragment extends Fragment {
    private View mView = null;
    /**
     * Filled anew on every onCreateView with bnk_1 to bnk_5 in index order, which is the same
     * index each click sends.
     */
    public LinearLayout[] buttons;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_main_fragment, container, false);

        // The size 5 matches the five layout ids looked up below; if an id were absent from the
        // layout, findViewById would return null and the following setOnTouchListener call would
        // throw.
        buttons = new LinearLayout[5];
        buttons[0] = mView.findViewById(R.id.bnk_1);
        buttons[0].setOnTouchListener(new ButtonAnimator(getContext(), buttons[0]));
        buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call carries only three ints and no screen identity, so this is the same (2,
                // 0, 0) that the first button of the other beltatix screens sends.
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2,0, 0);
            }
        });

        buttons[1] = mView.findViewById(R.id.bnk_2);
        buttons[1].setOnTouchListener(new ButtonAnimator(getContext(), buttons[1]));
        buttons[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 1, 0);
            }
        });

        buttons[2] = mView.findViewById(R.id.bnk_3);
        buttons[2].setOnTouchListener(new ButtonAnimator(getContext(), buttons[2]));
        buttons[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 2, 0);
            }
        });

        buttons[3] = mView.findViewById(R.id.bnk_4);
        buttons[3].setOnTouchListener(new ButtonAnimator(getContext(), buttons[3]));
        buttons[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 3, 0);
            }
        });

        buttons[4] = mView.findViewById(R.id.bnk_5);
        buttons[4].setOnTouchListener(new ButtonAnimator(getContext(), buttons[4]));
        buttons[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(2, 4, 0);
            }
        });

        return mView;
    }
    /**
     * newInstance returns a new fragment with an empty argument Bundle, so getArguments is
     * non-null.
     */
    public static final class Companion {
        public final BeltatixMainFragment newInstance() {
            BeltatixMainFragment fragment = new BeltatixMainFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixMainFragment.Companion Companion = new BeltatixMainFragment.Companion();
}
