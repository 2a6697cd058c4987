/*
 * Binds pass quest tasks into rows of a RecyclerView. The task list and the bought flag are fixed
 * when the adapter is built. A not-bought pass greys every row and shows a lock. A bought pass
 * shows either a done icon or progress text for each task.
 */
package com.melmemex.core.ui.lorvidor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmemex.core.R;

import java.util.ArrayList;

public class LorviDorQuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final ArrayList<LorviDorQuestFragment.Task> mTaskList;
	private final Activity mContext;
	private final boolean mIsBought;

	public LorviDorQuestAdapter(Activity c, ArrayList<LorviDorQuestFragment.Task> list, boolean isBought) {
		mContext = c;
		// Copies the list, so later additions to or removals from the caller's list do not change
		// the rows. The Task objects themselves are shared.
		mTaskList = new ArrayList<>(list);
		mIsBought = isBought;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorvidor_quest_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Bridges the generic holder type to the typed overload, which is safe because
		// onCreateViewHolder only creates this adapter's ViewHolder.
		onBindViewHolder((ViewHolder) holder, position);
	}

	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final LorviDorQuestFragment.Task obj = mTaskList.get(position);

		viewHolder.mText.setText(obj.str);

		// Each branch sets the image, the text visibility and the filters explicitly, so a
		// recycled holder never keeps another row's state.
		if (!mIsBought) {
			viewHolder.mBg.setColorFilter(0xFF555555);
			viewHolder.mProgressBg.setColorFilter(0xFF555555);
			viewHolder.mProgressImage.setImageResource(R.drawable.ic_bp_lock);
			viewHolder.mProgressImage.setVisibility(View.VISIBLE);
			viewHolder.mProgressText.setVisibility(View.GONE);
		}
		else {
			viewHolder.mBg.clearColorFilter();
			viewHolder.mProgressBg.clearColorFilter();
			if (obj.isDone) {
				viewHolder.mProgressImage.setImageResource(R.drawable.ic_bp_main_page);
				viewHolder.mProgressImage.setVisibility(View.VISIBLE);
				viewHolder.mProgressText.setVisibility(View.GONE);
			}
			else {
				viewHolder.mProgressImage.setVisibility(View.GONE);
				viewHolder.mProgressText.setVisibility(View.VISIBLE);
				viewHolder.mProgressText.setText(obj.progress + "/" + obj.progressMax);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mTaskList.size();
	}

	/**
	 * Looks up the row's child views once, so binding reuses them without further searches.
	 */
	public final class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mBg;
		ImageView mProgressBg;
		TextView mProgressText;
		ImageView mProgressImage;
		TextView mText;

		private final View mView;

		public ViewHolder(View view) {
			super(view);
			mView = view;

			mBg = mView.findViewById(R.id.quest_item_bg);
			mProgressBg = mView.findViewById(R.id.quest_item_progress_bg);
			mProgressText = mView.findViewById(R.id.quest_item_progress_text);
			mProgressImage = mView.findViewById(R.id.quest_item_progress_image);
			mText = mView.findViewById(R.id.quest_item_text);
		}

		public final View getMView() {
			return mView;
		}
	}
}
