/*
 * Lists roulette win records as rows showing the date, roulette name and prize name, and keeps one
 * row marked as selected. Selection is an index into the caller's list plus the highlight view of
 * the row that last showed it. Binding the selected index and clicking another row both pass that
 * record to the select listener, which the history page uses to fill its detail panel. The list is
 * read by position and never changed here. setOnSelectListener must run before the first bind,
 * because binding the selected row calls the listener without a null check.
 */
package com.melmemex.core.ui.donate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;

import java.util.ArrayList;

public class DonateRouletteHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final ArrayList<DonateRouletteHistoryItem> mItems;
	
	private final Activity mContext;
	private DonateItemRouletteHistorySelectListener mSelectListener = null;
	
	/**
	 * Starts at 0, so the first record is selected as soon as its row is bound, with no click.
	 */
	private int mSelectedItem = 0;
	/**
	 * Highlight of the row last marked selected; a click hides it before showing the new one. It
	 * can belong to a holder that was recycled for another position, whose bind then sets the
	 * highlight again from mSelectedItem.
	 */
	private View mCurrentSelectedView = null;
	
	/**
	 * Each animation is loaded once and shared by every row.
	 */
	private final Animation buttonShow;
    private final Animation buttonHide;
	
//------------------------------------------------------------------------------------------------------------------------------
    
    public DonateRouletteHistoryListAdapter(ArrayList<DonateRouletteHistoryItem> items, Activity context)
    {
        mItems = items;
        mContext = context;
        buttonShow = AnimationUtils.loadAnimation(context, R.anim.button_show_alpha);
        buttonHide = AnimationUtils.loadAnimation(context, R.anim.button_hide_alpha);
    }
    
    public void setOnSelectListener(DonateItemRouletteHistorySelectListener selectListener)
	{
		mSelectListener = selectListener;
	}
    
//------------------------------------------------------------------------------------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.donate_recycler_history_list_item, viewGroup, false); // Инфлэйтим вьюху.
        return new ViewHolder(view); // Возвращаем холдер.
    }

//------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // onCreateViewHolder only creates this adapter's ViewHolder, so the cast holds.
        onBindViewHolder((ViewHolder)holder, position); // Совершаем действие основного метода.
    }
    
//------------------------------------------------------------------------------------------------------------------------------

    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final DonateRouletteHistoryItem viewItem = mItems.get(position);
        // Rebinding the selected row fires onSelect again with the same record, for example when
        // row 3 scrolls back into view. The history page returns early when that record is already
        // current.
        if(position == mSelectedItem) // Если позиция выбрана.
        {
        	mCurrentSelectedView = holder.mItemSelected;
        	holder.mItemSelected.setVisibility(View.VISIBLE); // Включасем вью.
        	mSelectListener.onSelect(viewItem); // Активируем событие.
        }
        else // Если позиция не выбрана.
        {
        	holder.mItemSelected.setVisibility(View.GONE); // Убираем вью.
        }
        
        holder.mItemDate.setText(viewItem.getPrizeDate());
        holder.mItemRoulette.setText(viewItem.getRouletteName());
        holder.mItemName.setText(viewItem.getPrizeName() + " " + viewItem.getPrizeSubName());
        
        // Every bind sets a new animator and click listener, replacing those left from the record
        // the holder showed before.
        holder.mItemFrame.setOnTouchListener(new ButtonAnimator(mContext, holder.mItemFrame)); // Задаем анимацию кнопки.
        holder.mItemFrame.setOnClickListener(new View.OnClickListener()
        {
        	@Override
            public void onClick(View view)
            {
        		// position is the value captured at bind time. Example: row 0 is selected and row
        		// 3 is clicked. Row 0's highlight fades and hides, mSelectedItem becomes 3, row
        		// 3's highlight fades in, and onSelect gets record 3. Clicking row 3 again does
        		// nothing.
        		if(mSelectListener != null && position != mSelectedItem) // Если слушатель не пустой и позиция не текущая.
	            {
	            	// Избавляемся от предыдущей позиции, если она есть.
	            	if(mCurrentSelectedView != null && mCurrentSelectedView.getVisibility() != View.GONE)
	            	{
	            		mCurrentSelectedView.startAnimation(buttonHide);
	            		mCurrentSelectedView.setVisibility(View.GONE);
	            	}
	            	
        			mSelectedItem = position; // Задаем позицию как свою.
        			mCurrentSelectedView = holder.mItemSelected; // Задаем текущую вьюху.
        			holder.mItemSelected.startAnimation(buttonShow);
        			holder.mItemSelected.setVisibility(View.VISIBLE); // Включасем вью.
        			mSelectListener.onSelect(viewItem); // Активируем событие.
        		}
            }
        });
    }

//------------------------------------------------------------------------------------------------------------------------------

    @Override
    public int getItemCount()
    {
        // An empty list gives zero rows, so no bind happens and onSelect is never called.
        return mItems.size(); // Возвращем размер списка.
    }
    
//------------------------------------------------------------------------------------------------------------------------------
    
    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View mView; // Вью.
        public final ConstraintLayout mItemFrame; // Рамка.
        public final CardView mItemCard; // Фон названия.
        public final ImageView mItemSelected; // Выбран этот предмет или нет.
        public final TextView mItemDate; // Дата выигрыша.
        public final TextView mItemRoulette; // Название рулетки.
        public final TextView mItemName; // Название предмета.
        
//------------------------------------------------------------------------------------------------------------------------------

        public ViewHolder(View view)
        {
            super(view);
            mView = view;
            
            mItemFrame = view.findViewById(R.id.donate_list_item_frame);
            mItemCard = view.findViewById(R.id.donate_list_item_name_bg);
            mItemSelected = view.findViewById(R.id.donate_list_item_name_selected);
            mItemDate = view.findViewById(R.id.donate_list_item_date);
            mItemRoulette = view.findViewById(R.id.donate_list_item_roulette);
            mItemName = view.findViewById(R.id.donate_list_item_name);
        }
        
        /**
         * Root view of the row as inflated.
         */
        public final View getMView()
        {
            return mView;
        }
    }
    
//------------------------------------------------------------------------------------------------------------------------------
}
