/*
 * Shows the beltatix list in a vertical RecyclerView, using the adapter owned by BeltatixManager.
 * Rows are added and cleared there through ClearItems and AddItem, so this fragment holds no data
 * of its own.
 */
package com.melmemex.core.ui.beltatix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

public class BeltatixSubFragmentCards extends Fragment {
    private View mView = null;
    RecyclerView mRecyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.beltatix_cards_fragment, container, false);

        mRecyclerView = mView.findViewById(R.id.bnk_rview);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        // Reads the manager's adapter when the view is created. BeltatixManager.onCreateView must
        // already have run; otherwise this sets a null adapter and no rows appear.
        mRecyclerView.setAdapter(NvEventQueueActivity.getInstance().mBeltatixManager.beltatixAdapter);

        return mView;
    }
    /**
     * newInstance returns a new fragment with an empty argument Bundle.
     */
    public static final class Companion {
        public final BeltatixSubFragmentCards newInstance() {
            BeltatixSubFragmentCards fragment = new BeltatixSubFragmentCards();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
    public static final BeltatixSubFragmentCards.Companion Companion = new BeltatixSubFragmentCards.Companion();

}
