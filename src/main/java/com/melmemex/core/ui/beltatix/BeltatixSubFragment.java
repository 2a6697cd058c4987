/*
 * Hosts the back button and an inner frame into which the other beltatix screens are nested. The
 * back button sends SendResponse(1, 0, 0). SetFragment places a given screen in the inner frame
 * through the activity's fragment manager rather than a child manager, so CloseSubFragments
 * removes that screen along with everything else.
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

public class BeltatixSubFragment extends Fragment {
    private View mView = null;
    LinearLayout buttonBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_sub_fragment, container, false);

        buttonBack = mView.findViewById(R.id.bnk_back);
        buttonBack.setOnTouchListener(new ButtonAnimator(getContext(), buttonBack));
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().mBeltatixManager.SendResponse(1, 0, 0);
            }
        });

        return mView;
    }
    /**
     * This fragment's view, with bnk_subfragment_frame, must exist when the transaction runs. Each
     * call also pushes a back-stack entry under "#beltatix".
     */
    public void SetFragment(Fragment mFragment){
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.bnk_subfragment_frame, mFragment, "#beltatix").addToBackStack("#beltatix").commitAllowingStateLoss();
    }
    /**
     * newInstance returns a new fragment with an empty argument Bundle.
     */
    public static final class Companion {
        public final BeltatixSubFragment newInstance() {
            BeltatixSubFragment fragment = new BeltatixSubFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixSubFragment.Companion Companion = new BeltatixSubFragment.Companion();

}
