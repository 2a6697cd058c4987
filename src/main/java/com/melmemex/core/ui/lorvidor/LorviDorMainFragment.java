/*
 * Builds the main pass screen and fills it from the manager's input data obtained through the
 * NvEventQueueActivity singleton. onCreateView finds the views, styles the fixed labels, wires the
 * horizontal reward list and then calls updateData. updateData shows either the buy-pass panel or
 * the buy-levels panel, depending on whether the pass is bought. Every purchase button opens a
 * confirmation dialog whose confirm action calls showAwait and then onBuyRequest with a purchase
 * code. List taps send preview or receive requests by level. Optional slide animations move the
 * whole view in from, or out to, the bottom of the screen.
 */
package com.melmemex.core.ui.lorvidor;

import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CustomTypefaceSpan;

public class LorviDorMainFragment extends Fragment implements ILorviDorFragment {

	public static final Companion Companion = new Companion();

	/**
	 * Prices shown in the button labels and the confirmation dialogs for the plain pass and the
	 * pass with five extra levels.
	 */
	final int PASS_COST = 249;
	final int PASS_PREM_COST = 949;

	private LinearLayout mBuyPassLayout;
	private TextView mBuyPassMainText;
	private FrameLayout mBuyPass;
	private TextView mBuyPassText;
	private FrameLayout mBuyPassPrem;
	private TextView mBuyPassPremText;

	private RecyclerView mListRecycler;
	private LorviDorAdapter mListAdapter;
	private ProgressBar mProgress;
	private TextView mProgressText;

	private View mView = null;

	private LinearLayout mBuyLevelLayout = null;
	private TextView mBuyLevelText = null;
	/**
	 * One entry per level pack, indexed 0 to 2 to match the three-element arrays inside
	 * BuyLevelButton.
	 */
	private BuyLevelButton[] mBuyLevel = new BuyLevelButton[3];

	public LorviDorMainFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.lorvidor_fragment_main, container, false);

		mBuyPassLayout = mView.findViewById(R.id.bp_buy_pass_layout);
		mBuyPassMainText = mView.findViewById(R.id.bp_main_text);
		mBuyPass = mView.findViewById(R.id.bp_buy_pass);
		mBuyPassText = mView.findViewById(R.id.bp_buy_pass_text);
		mBuyPassPrem = mView.findViewById(R.id.bp_buy_pass_prem);
		mBuyPassPremText = mView.findViewById(R.id.bp_buy_pass_prem_text);

		mBuyLevelLayout = mView.findViewById(R.id.bp_buy_level_layout);
		mBuyLevelText = mView.findViewById(R.id.bp_levels_text);
		// The button containers are found by resource name, so the layout must define ids
		// bp_buy_level_0 through bp_buy_level_2. A missing one makes getIdentifier return no id
		// and the following mLayout.findViewById fails.
		for (int i = 0; i < 3; i++) {
			mBuyLevel[i] = new BuyLevelButton(i);
			String name = "bp_buy_level_" + i;
			mBuyLevel[i].mLayout = mView.findViewById(
					NvEventQueueActivity.getInstance().getResources().getIdentifier(name, "id", NvEventQueueActivity.getInstance().getPackageName()));
			mBuyLevel[i].mText = mBuyLevel[i].mLayout.findViewById(R.id.bp_buy_level_text);
			mBuyLevel[i].mText.setText(mBuyLevel[i].getString());
		}

		SpannableString string;

		// The bold span starts at index 17, the first letter of the fourth word, so only the
		// ending of the sentence is bold.
		string = new SpannableString("Играй, отдыхай и получай подарки!");
		string.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.ttnorms_bold)), 17, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuyPassMainText.setText(string);

		// Index 22 is the first character of "за", so the price part from there to the end is
		// bold.
		string = new SpannableString("Купить боевой пропуск за\n" + PASS_COST + " рублей");
		string.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.ttnorms_bold)), 22, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuyPassText.setText(string);

		// Index 21 is the line break, so the bold span at 22 covers the whole second line, "+ 5
		// уровней за 949 рублей".
		string = new SpannableString("Купить боевой пропуск\n+ 5 уровней за " + PASS_PREM_COST + " рублей");
		string.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.ttnorms_bold)), 22, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuyPassPremText.setText(string);

		string = new SpannableString("Покупка уровней");
		string.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.ttnorms_bold)), 8, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBuyLevelText.setText(string);

		// Default panel state, kept if updateData finds no input data and returns early.
		mBuyPassLayout.setVisibility(View.GONE);
		mBuyLevelLayout.setVisibility(View.VISIBLE);

		mListRecycler = mView.findViewById(R.id.bp_list_recycler);
		mProgress = mView.findViewById(R.id.bp_progress);
		mProgressText = mView.findViewById(R.id.bp_progress_text);

		mListRecycler.setLayoutManager(new LorviDorLinearLayoutManager(NvEventQueueActivity.getInstance(), RecyclerView.HORIZONTAL, false));
		mListAdapter = new LorviDorAdapter(NvEventQueueActivity.getInstance());
		// Items that cannot be previewed are ignored, and otherwise the request is keyed by the
		// item's pass level.
		mListAdapter.setOnPreviewListener(new LorviDorSelectListener() {
			@Override
			public void onSelect(LorviDorItem elem) {
				if (!elem.isCanPreview) {
					return;
				}
				NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
				NvEventQueueActivity.getInstance().getLorviDorManager().onPreviewRequest(elem.passLevel);
			}
		});
		mListAdapter.setOnReceiveListener(new LorviDorSelectListener() {
			@Override
			public void onSelect(LorviDorItem elem) {
				if (!elem.isCanReceive) {
					return;
				}
				NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
				NvEventQueueActivity.getInstance().getLorviDorManager().onReceiveRequest(elem.passLevel);
			}
		});
		// Stable ids, together with disabling change animations, let a rebind update an item in
		// place without a cross-fade.
		mListAdapter.setHasStableIds(true);
		mListRecycler.setAdapter(mListAdapter);
		RecyclerView.ItemAnimator itemAnimator = mListRecycler.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator)
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

		// Called only after the recycler, adapter and progress views are assigned, because
		// updateData uses all of them.
		updateData();

		// Expects the arguments set by Companion.newInstance, since the animate flag is read from
		// them without a check.
		Bundle parms = getArguments();
		if (parms.getBoolean("animate")) {
			animateOpen();
		}

		return mView;
	}

	/**
	 * Can be called again after creation to refresh the screen from the manager. Each call
	 * reassigns the click and touch listeners for the visible panel instead of adding to them.
	 */
	public void updateData() {
		LorviDorManager.InputData data = NvEventQueueActivity.getInstance().getLorviDorManager().getInputData();
		// With no data yet the views keep their current state.
		if (data == null) {
			return;
		}

		if (data.mIsBought == false) {
			mBuyLevelLayout.setVisibility(View.GONE);
			mBuyPassLayout.setVisibility(View.VISIBLE);

			mBuyPass.setOnTouchListener(new ButtonAnimator(getContext(), mBuyPass));
			mBuyPass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().showDialog(
							"Подтверждение",
							"Вы действительно хотите {C28FFC}купить Боевой Пропуск {FFFFFF}за {C28FFC}" + PASS_COST + " рублей{FFFFFF}?",
							"Купить",
							"Отмена",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
									// Purchase code 0 buys the plain pass, and 1 below buys the
									// pass with five levels.
									NvEventQueueActivity.getInstance().getLorviDorManager().onBuyRequest(0);
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().closeDialog();
								}
							}
					);
				}
			});

			mBuyPassPrem.setOnTouchListener(new ButtonAnimator(getContext(), mBuyPassPrem));
			mBuyPassPrem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().showDialog(
							"Подтверждение",
							"Вы действительно хотите {C28FFC}купить Боевой Пропуск + 5 уровней {FFFFFF}за {C28FFC}"+ PASS_PREM_COST +" рублей{FFFFFF}?",
							"Купить",
							"Отмена",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
									NvEventQueueActivity.getInstance().getLorviDorManager().onBuyRequest(1);
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().closeDialog();
								}
							}
					);
				}
			});
		}
		else {
			mBuyPassLayout.setVisibility(View.GONE);
			mBuyLevelLayout.setVisibility(View.VISIBLE);

			// finalI copies the loop index so each listener keeps its own pack index.
			for (int i = 0; i < 3; i++) {
				final int finalI = i;
				mBuyLevel[i].mLayout.setOnTouchListener(new ButtonAnimator(getContext(), mBuyLevel[i].mLayout));
				mBuyLevel[i].mLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final int n = mBuyLevel[finalI].getNumber();
						final String s = mBuyLevel[finalI].getLevelStr();
						final int c = mBuyLevel[finalI].getCost();

						NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().showDialog(
								"Подтверждение",
								"Вы действительно хотите {C28FFC}купить " + n + " " + s + " {FFFFFF}за {C28FFC}" + c + " рублей{FFFFFF}?",
								"Купить",
								"Отмена",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										NvEventQueueActivity.getInstance().getLorviDorManager().showAwait(15000);
										// Level packs use codes 2 + index, so the 1, 3 and 10
										// level packs send 2, 3 and 4, after the two pass codes.
										NvEventQueueActivity.getInstance().getLorviDorManager().onBuyRequest(2 + finalI);
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										NvEventQueueActivity.getInstance().getLorviDorManager().getDialogManager().closeDialog();
									}
								}
						);
					}
				});
			}
		}

		mProgress.setProgress(data.mExp);
		// Below 1000 the target is shown, for example 640 gives "640/1000 очков", and from 1000 up
		// only the count is shown, for example 1200 gives "1200 очков".
		if (data.mExp < 1000) {
			mProgressText.setText(data.mExp + "/1000 очков");
		}
		else {
			mProgressText.setText(data.mExp + " очков");
		}
		// Scrolls one item before the current position, for example 5 scrolls to 4, while 0 stays
		// 0 so the index is never -1.
		mListRecycler.scrollToPosition(data.mPosition == 0 ? 0 : data.mPosition - 1);
		mListAdapter.updateData();
	}

	/**
	 * Places the view one screen height below and transparent, then slides it up while fading in
	 * over 150. The same start state is applied again inside post so that it is in place when the
	 * animation begins on the view's queue.
	 */
	private void animateOpen() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);

		mView.clearAnimation();
		mView.setTranslationY(size.y);
		mView.setAlpha(0);
		mView.post(new Runnable() {
			@Override
			public void run() {
				mView.clearAnimation();
				mView.setTranslationY(size.y);
				mView.setAlpha(0);
				mView.animate().setDuration(150).translationY(0).alpha(1).start();
			}
		});
	}

	@Override
	public void animateClose() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);

		mView.clearAnimation();
		mView.setTranslationY(0);
		mView.setAlpha(1);
		mView.post(new Runnable() {
			@Override
			public void run() {
				mView.clearAnimation();
				mView.setTranslationY(0);
				mView.setAlpha(1);
				mView.animate().setDuration(150).translationY(size.y).alpha(0).start();
			}
		});
	}

	public static final class Companion {

		/**
		 * Stores the animate flag in the arguments that onCreateView reads.
		 */
		public final LorviDorMainFragment newInstance(boolean animate) {
			LorviDorMainFragment fragment = new LorviDorMainFragment();
			Bundle args = new Bundle();
			args.putBoolean("animate", animate);
			fragment.setArguments(args);
			return fragment;
		}
	}

	/**
	 * One level-pack button: mId selects the matching entries of the parallel LEVELS, NUMBERS and
	 * COSTS arrays, so all three must keep the same length and order.
	 */
	private class BuyLevelButton {
		final String[] LEVELS = {
				"уровень",
				"уровня",
				"уровней",
		};
		final int[] NUMBERS = {
				1,
				3,
				10
		};
		final int[] COSTS = {
				440,
				1190,
				3490
		};

		FrameLayout mLayout;
		TextView mText;
		final int mId;

		public BuyLevelButton(int i) {
			mId = i;
		}

		/**
		 * Builds "count word за price рублей" with the price part bold. For mId 1, main is "3
		 * уровня ", which is 9 characters, so bold covers "за 1190 рублей" from index 9.
		 */
		public SpannableString getString() {
			final int n = NUMBERS[mId];
			final String s = LEVELS[mId];
			final int c = COSTS[mId];

			String main = n + " " + s + " ";
			String prompt = "за " + c + " рублей";

			SpannableString string = new SpannableString(main + prompt);
			CustomTypefaceSpan boldFontSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.ttnorms_bold));
			string.setSpan(boldFontSpan, main.length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return string;
		}

		public String getLevelStr() {
			return LEVELS[mId];
		}

		public int getNumber() {
			return NUMBERS[mId];
		}

		public int getCost() {
			return COSTS[mId];
		}
	}
}
