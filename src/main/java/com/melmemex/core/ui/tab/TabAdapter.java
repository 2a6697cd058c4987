/*
 * Binds a list of TabItem rows (id, name, score, ping) into tab_item views for a RecyclerView and
 * tracks one selected row. The adapter keeps the list reference it is given, so the owner changes
 * that list and then calls a notify method, while getItemCount and binding read it directly.
 * Selection is held in mCurrentSelectedPosition plus mCurrentSelectedView, the row_bg image of the
 * selected row. Binding shows or hides row_bg by position. A click either moves the highlight
 * using the show and hide animations, or, on the row that is already selected, plays the scale
 * animation and reports that row's id to the DoubleClickListener.
 */
package com.melmemex.core.ui.tab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<TabItem> mPlayerList;
    private Activity mContext;

    private final Animation buttonShow;
    private final Animation buttonHide;
    private final Animation buttonScale;
    private View mCurrentSelectedView;
    /**
     * Row 0 starts selected. mCurrentSelectedView is set when that position is bound or clicked
     * and stays null until then, which the click handler checks before hiding it.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Optional; while it is null, tapping the selected row does nothing, not even the scale
     * animation.
     */
    private TabManager.DoubleClickListener mOnDoubleClickListener;
    public void setOnDoubleClickListener(TabManager.DoubleClickListener listener){
        mOnDoubleClickListener = listener;
    }

    /**
     * C'tor of the tab rows adapter
     *
     * @param mPlayerList Tab rows-items data set
     * @param context     Current Activity context
     */
    public TabAdapter(ArrayList<TabItem> mPlayerList, Activity context, Animation buttonShow, Animation buttonHide, Animation buttonScale) {
        this.mPlayerList = mPlayerList;
        mContext = context;
        this.buttonShow = buttonShow;
        this.buttonHide = buttonHide;
        this.buttonScale = buttonScale;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Bind data set(list of tabs) to the layouts resources(views items)
     *
     * @param holder   Container of the tab
     * @param position Tab index
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, final int position){
        final TabItem item = mPlayerList.get(position);

        // String.valueOf turns each field into text; a null name becomes the text "null".
        viewHolder.mRowId.setText(String.valueOf(item.id));
        viewHolder.mRowName.setText(String.valueOf(item.name));
        viewHolder.mRowScore.setText(String.valueOf(item.score));
        viewHolder.mRowPing.setText(String.valueOf(item.ping));

        // Views are recycled, so row_bg must be set both ways on every bind; otherwise a reused
        // view would keep the highlight of the row it showed before.
        if(mCurrentSelectedPosition == position){
            mCurrentSelectedView = viewHolder.mRowBg;
            viewHolder.mRowBg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRowBg.setVisibility(View.GONE);
        }

        viewHolder.getMView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // on double tap
                if(position == mCurrentSelectedPosition){

                    if(mOnDoubleClickListener != null) {
                        view.startAnimation(buttonScale);

                        mOnDoubleClickListener.onDoubleClick(item.id);
                    }

                } else {
                    // The previous highlight fades out with buttonHide before it is set to GONE.
                    if(mCurrentSelectedView != null){
                        mCurrentSelectedView.startAnimation(buttonHide);
                        mCurrentSelectedView.setVisibility(View.GONE);
                    }
                    mCurrentSelectedPosition = position;
                    mCurrentSelectedView = viewHolder.mRowBg;
                    viewHolder.mRowBg.startAnimation(buttonShow);
                    viewHolder.mRowBg.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder{
        private final View mView;

        public ImageView mRowBg; // row selected
        public TextView mRowId;
        public TextView mRowName;
        public TextView mRowScore;
        public TextView mRowPing;
        public ConstraintLayout mRowLayout;

        public ViewHolder(View view){
            super(view);
            this.mView = view;

            mRowLayout = view.findViewById(R.id.row_layout);
            mRowBg = view.findViewById(R.id.row_bg);
            mRowId = view.findViewById(R.id.row_id);
            mRowName = view.findViewById(R.id.row_name);
            mRowScore = view.findViewById(R.id.row_score);
            mRowPing = view.findViewById(R.id.row_ping);  
        }

        public final View getMView() {
            return mView;
        }
    }
}
