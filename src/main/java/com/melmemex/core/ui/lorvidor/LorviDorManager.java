/*
 * Shows a full-screen pass page and fills it from binary packets sent by the native engine,
 * sending the user's taps back through native methods. onCreateView inflates the layout once and
 * binds its views. Show then parses a packet with readInputData, keeps the result in mInputData,
 * and fills the task slots, buy buttons, progress bar and reward list. The buy, preview and
 * receive taps first show the shared await with mAwaitListener, and the engine's answers (Show,
 * DialogFromServer, OpenRoulette, RollRoulette) hide it. Sub pages are fragments tagged
 * "#lorvidor": OpenSubFragment slides them in over the main layout and CloseSubFragments removes
 * them.
 */
package com.melmemex.core.ui.lorvidor;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.util.GlobalViewsZ;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LorviDorManager extends AndroidUI {
	private ConstraintLayout mLorviDorCl = null;
	private ImageView mClose = null;
	
	/**
	 * Six daily task slots; index i is bound to the views whose ids end in i + 1, and to
	 * data.mTasks[i] in Show.
	 */
	private CardView[] mDailyLayout = new CardView[6];
	private LinearLayout[] mDailyProgressLayout = new LinearLayout[6];
	private TextView[] mDailyProgressText = new TextView[6];
	private TextView[] mDailyProgressExp = new TextView[6];
	private ImageView[] mDailyDone = new ImageView[6];
	private TextView[] mDailyTask = new TextView[6];
	private ImageView[] mDailyLockBg = new ImageView[6];
	private ImageView[] mDailyLock = new ImageView[6];
	
	private TextView mName = null;
	private TextView mTiming = null;
	private TextView mExpRemaining = null;
	
	private LinearLayout mBuyPassLayout = null;
	private CardView mBuyPass = null;
	private TextView mBuyPassText = null;
	
	private LinearLayout mBuyLevelLayout = null;
	/**
	 * Three level-pack buttons; the button at index i sends onBuyRequest(i + 1), so the packs use
	 * codes 1 to 3 and code 0 buys the pass itself.
	 */
	private CardView[] mBuyLevel = new CardView[3];
	private TextView[] mBuyLevelText = new TextView[3];
	private TextView[] mBuyLevelCost = new TextView[3];
	
	private ImageView mListLeft = null;
	private ImageView mListRight = null;
	private RecyclerView mListRecycler = null;
	private LorviDorAdapter mListAdapter = null;
	
	private ProgressBar mProgress = null;
	private TextView mProgressText = null;
	
	public LorviDorDialogManager mDialogManager = null;
	// The data of the engine's last Show, which the newer pages read (null before the first one).
	private InputData mInputData = null;
	public LorviDorRouletteDialogManager mRouletteDialogManager = null;
	/**
	 * Shared by every await this class shows. When no answer arrives in time, it replaces the wait
	 * with a one-button error dialog.
	 */
	public AwaitManager.OnEventListener mAwaitListener;
	
	public LorviDorManager(NvEventQueueActivity context)
	{
		super(context);
		
		// Both dialog managers are built here, before any view exists, because Show closes them on
		// every call, including the first.
		mDialogManager = new LorviDorDialogManager(context);
		mRouletteDialogManager = new LorviDorRouletteDialogManager(context);
		
		mAwaitListener = new AwaitManager.OnEventListener() {
			@Override
			public void onTimedOut()
			{
				mDialogManager.showDialog(
					"Ошибка",
					"Нет ответа от сервера.\n" +
					"{C28FFC}Повторите попытку позже.",
					"Хорошо", "",
					new View.OnClickListener() {
						@Override
						public void onClick(View view)
						{
							mDialogManager.closeDialog();
						}
					},
					null
				);
			}
		};
	}
	
	private native void onCloseRequest();
	public native void onUpdateRequest();
	/**
	 * The code is 0 for the pass and 1 to 3 for the level packs shown in Show.
	 */
	native void onBuyRequest(int lvl);
	native void onPreviewRequest(int level);
	native void onReceiveRequest(int level);
	// The newer pages' requests (LorviDorQuestFragment, LorviDorShopFragment, LorviDorStatFragment):
	// the engine answers them with the page's list.
	native void onQuestsRequest();
	native void onCaseShopRequest();
	native void onCasePreviewRequest(int caseId);
	native void onStatsRequest();
	
	@Override
	protected void onCreateView()
	{
		// Only a page that is not on screen is rebuilt, so repeated calls do not inflate a second
		// copy of the layout.
		if(this.isShow()) return;
		this.mView = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lorvidor, null);
		FrameLayout.LayoutParams params = null;
		View.OnTouchListener touchListener = null;
		
		// The inflated view is added to the shared UI root, which creates its layout params. They
		// are then forced back to MATCH_PARENT so the page covers the whole screen.
		NvEventQueueActivity.getInstance().getAndroidUI().addView(this.mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params = (FrameLayout.LayoutParams) this.mView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		this.mView.setLayoutParams(params);
		this.mView.setZ(GlobalViewsZ.LORVIDOR);
		
		this.mLorviDorCl = (ConstraintLayout) this.mView.findViewById(R.id.lorvidor_layout_cl);
		this.mClose = (ImageView) this.mView.findViewById(R.id.bp_close);
		
		// Ids are looked up by name, so i = 0 binds bp_daily_layout_1 and so on up to _6. Renaming
		// a layout id breaks the lookup without any compile error.
		for(int i = 0; i < 6; ++i)
		{
			this.mDailyLayout[i] = (CardView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_layout_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyProgressLayout[i] = (LinearLayout) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_progress_layout_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyProgressText[i] = (TextView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_progress_text_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyProgressExp[i] = (TextView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_progress_exp_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyDone[i] = (ImageView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_done_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyTask[i] = (TextView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_task_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyLockBg[i] = (ImageView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_lock_bg_" + (i + 1), "id", mContext.getPackageName()));
			this.mDailyLock[i] = (ImageView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_daily_lock_" + (i + 1), "id", mContext.getPackageName()));
		}
		
		this.mName = (TextView) this.mView.findViewById(R.id.bp_name);
		this.mTiming = (TextView) this.mView.findViewById(R.id.bp_timing);
		this.mExpRemaining = (TextView) this.mView.findViewById(R.id.bp_exp_remaining);
		
		this.mBuyPassLayout = (LinearLayout) this.mView.findViewById(R.id.bp_buy_pass_layout);
		this.mBuyPass = (CardView) this.mView.findViewById(R.id.bp_buy_pass);
		this.mBuyPassText = (TextView) this.mView.findViewById(R.id.bp_buy_pass_text);
		
		this.mBuyLevelLayout = (LinearLayout) this.mView.findViewById(R.id.bp_buy_level_layout);
		
		for(int i = 0; i < 3; ++i)
		{
			this.mBuyLevel[i] = (CardView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_buy_level_" + (i + 1), "id", mContext.getPackageName()));
			this.mBuyLevelText[i] = (TextView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_buy_level_" + (i + 1) + "_text", "id", mContext.getPackageName()));
			this.mBuyLevelCost[i] = (TextView) this.mView.findViewById(mContext.getResources().getIdentifier("bp_buy_level_" + (i + 1) + "_cost", "id", mContext.getPackageName()));
		}
		
		this.mListLeft = (ImageView) this.mView.findViewById(R.id.bp_list_left);
		this.mListRight = (ImageView) this.mView.findViewById(R.id.bp_list_right);
		this.mListRecycler = (RecyclerView) this.mView.findViewById(R.id.bp_list_recycler);
		
		this.mProgress = (ProgressBar) this.mView.findViewById(R.id.bp_progress);
		this.mProgressText = (TextView) this.mView.findViewById(R.id.bp_progress_text);
		
		// ButtonAnimator is given the button it animates on touch, and the click listener is set
		// separately.
		touchListener = new ButtonAnimator(mContext, this.mClose);
		this.mClose.setOnTouchListener(touchListener);
		this.mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				onCloseRequest();
			}
		});
		
		// The reward list scrolls horizontally. Show later scrolls it to the player's position.
		this.mListRecycler.setLayoutManager(new LorviDorLinearLayoutManager(NvEventQueueActivity.getInstance(), LinearLayoutManager.HORIZONTAL, false));
		this.mListAdapter = new LorviDorAdapter(NvEventQueueActivity.getInstance());
		this.mListAdapter.setOnPreviewListener(new LorviDorSelectListener() {
			@Override
			public void onSelect(LorviDorItem item)
			{
				// Taps on items without the preview flag are ignored. Otherwise the 15 second
				// await is shown before the native call, so the engine's answer, or the time-out
				// dialog, ends the wait.
				if(!item.isCanPreview) return;
				NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
				onPreviewRequest(item.passLevel);
			}
		});
		this.mListAdapter.setOnReceiveListener(new LorviDorSelectListener() {
			@Override
			public void onSelect(LorviDorItem item)
			{
				// Same pattern as preview, gated on isCanReceive and sending the item's pass
				// level.
				if(!item.isCanReceive) return;
				NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
				onReceiveRequest(item.passLevel);
			}
		});
		// Stable ids are set before the adapter is attached, which RecyclerView requires.
		this.mListAdapter.setHasStableIds(true);
		this.mListRecycler.setAdapter(this.mListAdapter);
		final RecyclerView.ItemAnimator itemAnimator = this.mListRecycler.getItemAnimator();
		
		// With change animations off, an updated item is redrawn in place instead of cross-fading.
		if (itemAnimator instanceof SimpleItemAnimator)
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		
		// The page starts hidden. transactionShow makes it visible when the view is shown.
		this.mView.setVisibility(View.GONE);
	}
	
	/**
	 * Holds one parsed Show packet.
	 */
	static class InputData
	{
		static class Tasks
		{
			public String text = "";
			public int progress;
			public int progressMax;
			public int points;
			public boolean isDone;
		};
		
		/**
		 * The slots stay null until readInputData creates them one by one.
		 */
		Tasks[] mTasks = new Tasks[6];
		String mSeasonEnd = "";
		String mExpRemaining = "";
		boolean mIsBought;
		int mPosition;
		int mExp;
	}
	
	// Little-endian packet; strings are length-prefixed in fixed-size slots (256 bytes for tasks, 32 for the rest)
	private InputData readInputData(byte[] data)
	{
		// With the slot sizes from the comment above, one packet is 1 + 6 × (4 + 256 + 4 + 4 + 4 +
		// 1) + (4 + 32) + (4 + 32) + 4 + 4 = 1719 bytes.
		InputData inputData = new InputData();
		
		try
		{
			byte[] int_b = new byte[4];
			byte[] char_b = new byte[4];
			
			int length;
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			
			// Only byte 0 of char_b is ever written, and bytes 1 to 3 stay zero. A little-endian
			// getChar therefore equals that one byte: 0x01 gives true and 0x00 gives false.
			in.read(char_b, 0, 1);
			inputData.mIsBought = (ByteBuffer.wrap(char_b).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0);
			
			for(int i = 0; i < 6; ++i)
			{
				in.read(int_b, 0, 4);
				length = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
				// The length is clamped to the slot: -5 becomes 0 and 300 becomes 256.
				// skipBytes(256 - length) then moves to the next field, whatever the string
				// length.
				length = Math.max(0, Math.min(length, 256));
				byte[] str_b = new byte[length];
				in.read(str_b, 0, length);
				in.skipBytes(256 - length);
				inputData.mTasks[i] = new InputData.Tasks();
				// Text is decoded as windows-1251, so every byte maps to one character.
				inputData.mTasks[i].text = new String(str_b, "windows-1251");
				
				in.read(int_b, 0, 4);
				inputData.mTasks[i].progress = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
				
				in.read(int_b, 0, 4);
				inputData.mTasks[i].progressMax = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
				
				in.read(int_b, 0, 4);
				inputData.mTasks[i].points = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
				
				in.read(char_b, 0, 1);
				inputData.mTasks[i].isDone = (ByteBuffer.wrap(char_b).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0);
			}
			
			in.read(int_b, 0, 4);
			length = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
			// The two header strings use the same scheme with 32-byte slots.
			length = Math.max(0, Math.min(length, 32));
			byte[] str_b = new byte[length];
			in.read(str_b, 0, length);
			in.skipBytes(32 - length);
			inputData.mSeasonEnd = new String(str_b, "windows-1251");
			
			in.read(int_b, 0, 4);
			length = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
			length = Math.max(0, Math.min(length, 32));
			byte[] str_b1 = new byte[length];
			in.read(str_b1, 0, length);
			in.skipBytes(32 - length);
			inputData.mExpRemaining = new String(str_b1, "windows-1251");
			
			// The list position is read after both strings. Show scrolls the reward list to it.
			in.read(int_b, 0, 4);
			inputData.mPosition = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
			
			in.read(int_b, 0, 4);
			inputData.mExp = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		}
		catch (Exception ex)
		{
			// A failure is printed and sent to Crashlytics. The object is still returned with
			// whatever fields were read before the error.
			ex.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(ex);
		}
		
		return inputData;
	}
	
	public void Show(byte[] inputData)
	{
		// Any open await, sub page and dialog is cleared before the page is shown, so a fresh
		// packet always lands on the bare main page.
		NvEventQueueActivity.getInstance().getAwaitManager().hide();
		CloseSubFragments(false);
		this.mDialogManager.closeDialog();
		this.mRouletteDialogManager.closeRouletteDialog();
		super.showView();
		// showView may leave the page hidden, in which case the packet is not parsed at all.
		if(!this.isShow()) return;
		
		View.OnTouchListener touchListener = null;
		InputData data = this.readInputData(inputData);
		// Kept so that getInputData can hand the last packet to the sub pages.
		this.mInputData = data;
		
		// Without the pass, only the pass-buy button is offered and every task slot is covered by
		// its lock.
		if(!data.mIsBought)
		{
			this.mBuyLevelLayout.setVisibility(View.GONE);
			this.mBuyPassLayout.setVisibility(View.VISIBLE);
			
			touchListener = new ButtonAnimator(mContext, this.mBuyPass);
			this.mBuyPass.setOnTouchListener(touchListener);
			this.mBuyPass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					String dialogText = "Вы действительно хотите {C28FFC}купить Боевой Пропуск {FFFFFF}за {C28FFC}149 рублей{FFFFFF}?";
					
					mDialogManager.showDialog(
						"Подтверждение",
						dialogText,
						"Купить", "Отмена",
						new View.OnClickListener() {
							@Override
							public void onClick(View view)
							{
								NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
								// The confirm button leaves the dialog open. The engine's answer
								// hides the await, and DialogFromServer replaces the dialog.
								onBuyRequest(0);
							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View view)
							{
								mDialogManager.closeDialog();
							}
						}
					);
				}
			});
			
			for(int i = 0; i < 6; ++i)
			{
				this.mDailyLockBg[i].setVisibility(View.VISIBLE);
				this.mDailyLock[i].setVisibility(View.VISIBLE);
			}
		}
		else
		{
			this.mBuyPassLayout.setVisibility(View.GONE);
			this.mBuyLevelLayout.setVisibility(View.VISIBLE);
			
			for(int i = 0; i < 3; ++i)
			{
				// Listeners are set again on each Show, replacing the previous ones, so the
				// buttons never hold more than one of each.
				touchListener = new ButtonAnimator(mContext, this.mBuyLevel[i]);
				this.mBuyLevel[i].setOnTouchListener(touchListener);
				
				// The loop index is copied to a final variable so the click listener can use it.
				// It picks both the dialog text and the code sent.
				final int finalI = i;
				this.mBuyLevel[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						String dialogText = "";
						
						switch(finalI)
						{
							case 0:
								dialogText = "Вы действительно хотите {C28FFC}купить 5 уровней {FFFFFF}за {C28FFC}149 рублей{FFFFFF}?";
								break;
							
							case 1:
								dialogText = "Вы действительно хотите {C28FFC}купить 15 уровней " + "{FFFFFF}за {C28FFC}349 рублей{FFFFFF}?";
								break;
							
							case 2:
								dialogText = "Вы действительно хотите {C28FFC}купить 24 уровня {FFFFFF}за {C28FFC}499 рублей{FFFFFF}?";
								break;
						}
						
						mDialogManager.showDialog(
							"Подтверждение",
							dialogText,
							"Купить", "Отмена",
							new View.OnClickListener() {
								@Override
								public void onClick(View view)
								{
									NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
									// finalI 0, 1, 2 becomes codes 1, 2, 3. Code 0 is kept for the
									// pass.
									onBuyRequest(finalI + 1);
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View view)
								{
									mDialogManager.closeDialog();
								}
							}
						);
					}
				});
			}
			
			for(int i = 0; i < 6; ++i)
			{
				this.mDailyLockBg[i].setVisibility(View.GONE);
				this.mDailyLock[i].setVisibility(View.GONE);
			}
		}
		
		// A done task shows only its check mark. An open task shows progress and points, for
		// example "3/10" and "+50 очков".
		for(int i = 0; i < 6; ++i)
		{
			if(data.mTasks[i].isDone)
			{
				this.mDailyProgressLayout[i].setVisibility(View.GONE);
				this.mDailyDone[i].setVisibility(View.VISIBLE);
			}
			else
			{
				this.mDailyProgressLayout[i].setVisibility(View.VISIBLE);
				this.mDailyDone[i].setVisibility(View.GONE);
				
				this.mDailyProgressText[i].setText(data.mTasks[i].progress + "/" + data.mTasks[i].progressMax);
				this.mDailyProgressExp[i].setText("+" + data.mTasks[i].points + " очков");
			}
			
			this.mDailyTask[i].setText(data.mTasks[i].text);
		}
		
		this.mTiming.setText("ДО КОНЦА СЕЗОНА ОСТАЛОСЬ " + data.mSeasonEnd);
		this.mExpRemaining.setText(data.mExpRemaining);
		
		// The bar takes the raw exp value. The label's upper bound of 1000 is fixed text and is
		// not read from the packet.
		this.mProgress.setProgress(data.mExp);
		this.mProgressText.setText(data.mExp + "/" + "1000 ОЧКОВ ДО СЛЕДУЮЩЕГО УРОВНЯ");
		
		// The list scrolls to one item before the position, so position 5 scrolls to index 4 and
		// position 0 stays at 0.
		this.mListRecycler.scrollToPosition(data.mPosition != 0 ? data.mPosition - 1 : 0);
		// Refreshes the list after the scroll.
		this.mListAdapter.updateData();
	}
	
	/**
	 * Returns null until the first Show has parsed a packet.
	 */
	InputData getInputData()
	{
		return this.mInputData;
	}
	
	public LorviDorDialogManager getDialogManager()
	{
		return this.mDialogManager;
	}
	
	/**
	 * The wait every request of the battle pass shows, with its no-answer dialog on time-out.
	 */
	public void showAwait(int timeout)
	{
		NvEventQueueActivity.getInstance().getAwaitManager().show(timeout, mAwaitListener);
	}
	
	/**
	 * A hidden page is left alone. Otherwise pending waits and sub pages are dropped without
	 * animation before the slide-out.
	 */
	public void Hide()
	{
		if(!this.isShow()) return;
		NvEventQueueActivity.getInstance().getAwaitManager().hide();
		CloseSubFragments(false);
		super.hideView();
	}
	
	@Override
	protected ViewPropertyAnimator transactionShow()
	{
		// The page starts one screen height below and rises into place while fading in over 300
		// ms. On a 1080 px tall display, translationY goes from 1080 to 0.
		Display display = mContext.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		this.mView.setVisibility(View.VISIBLE);
		this.mView.clearAnimation();
		this.mView.setTranslationY(outSize.y);
		this.mView.setAlpha(0);
		return(this.mView.animate().setDuration(300).translationY(0).alpha(1));
	}
	
	@Override
	protected ViewPropertyAnimator transactionHide()
	{
		// The exact reverse of transactionShow: from 0 down to one screen height while fading out.
		Display display = mContext.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		this.mView.clearAnimation();
		this.mView.setTranslationY(0);
		this.mView.setAlpha(1);
		return(this.mView.animate().setDuration(300).translationY(outSize.y).alpha(0));
	}
	
	/**
	 * Shows the engine's message with a single button that only closes the dialog. The empty
	 * second label leaves one button.
	 */
	public void DialogFromServer(String title, String message, String textButton)
	{
		NvEventQueueActivity.getInstance().getAwaitManager().hide();
		mDialogManager.showDialog(
			title,
			message,
			textButton, "",
			new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					mDialogManager.closeDialog();
				}
			},
			null
		);
	}
	
	/**
	 * The await is hidden even when the page is closed, but the roulette only opens over a visible
	 * page.
	 */
	public void OpenRoulette(int level, boolean canRoll, byte[] data, int length)
	{
		NvEventQueueActivity.getInstance().getAwaitManager().hide();
		if(!isShow()) return;
		// The fragment gets its level, roll flag and raw item data before OpenSubFragment adds it.
		LorviDorRouletteFragment fragment = LorviDorRouletteFragment.Companion.newInstance();
		fragment.setItemLevel(level);
		fragment.setCanRoll(canRoll);
		fragment.setItemsData(data, length);
		OpenSubFragment(fragment);
	}
	
	public native void onRollRequest(int level);
	
	public void RollRoulette(String token, byte[] data)
	{
		NvEventQueueActivity.getInstance().getAwaitManager().hide();
		if(!isShow()) return;
		LorviDorRouletteFragment fragment = null;
		LorviDorItem item = null;
		
		// Only the first added roulette fragment gets the spin. If none is open, the result is
		// dropped.
		for(Fragment f : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments())
		{
			if(f instanceof LorviDorRouletteFragment && f.isAdded())
			{
				fragment = (LorviDorRouletteFragment) f;
				break;
			}
		}
		
		if(fragment == null) return;
		
		try
		{
			// A read error leaves item null, and then no spin is started.
			item = readItem(new DataInputStream(new ByteArrayInputStream(data)));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		
		if(item != null)
			fragment.StartSpin(token, item);
	}
	
	/**
	 * Reads one 43-byte item from the stream's current position: four ints, three flag bytes, two
	 * ints and four floats, all little-endian. Being static, it uses no state of the manager.
	 */
	public static LorviDorItem readItem(DataInputStream in) throws IOException
	{
		LorviDorItem item = new LorviDorItem();
		byte[] int_b = new byte[4];
		byte[] char_b = new byte[4];
		
		in.read(int_b, 0, 4);
		item.passLevel = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		in.read(int_b, 0, 4);
		item.rareLevel = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		in.read(int_b, 0, 4);
		item.renderType = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		in.read(int_b, 0, 4);
		item.modelId = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		// The flag bytes are read the same way as in readInputData, since only byte 0 of char_b is
		// ever set.
		in.read(char_b, 0, 1);
		item.isCanReceive = (ByteBuffer.wrap(char_b).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0);
		
		in.read(char_b, 0, 1);
		item.isReceived = (ByteBuffer.wrap(char_b).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0);
		
		in.read(char_b, 0, 1);
		item.isCanPreview = (ByteBuffer.wrap(char_b).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0);
		
		in.read(int_b, 0, 4);
		item.color1 = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		in.read(int_b, 0, 4);
		item.color2 = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getInt();
		
		in.read(int_b, 0, 4);
		// The four floats reuse int_b, and getFloat reads the same four bytes as IEEE 754.
		item.rotX = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		
		in.read(int_b, 0, 4);
		item.rotY = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		
		in.read(int_b, 0, 4);
		item.rotZ = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		
		in.read(int_b, 0, 4);
		item.zoom = ByteBuffer.wrap(int_b).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		
		return item;
	}
	
	/**
	 * Hides the main page and shows the fragment in its frame.
	 */
	public void OpenSubFragment(Fragment fragment)
	{
		try
		{
			this.mLorviDorCl.setVisibility(View.VISIBLE);
			Display display = mContext.getWindowManager().getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			this.mLorviDorCl.clearAnimation();
			this.mLorviDorCl.setTranslationY(0);
			this.mLorviDorCl.setAlpha(1);
			// The main layout slides up by a full screen height, for example to -1080 px, while
			// fading out over 150 ms.
			this.mLorviDorCl.animate().setDuration(150).translationY(-outSize.y).alpha(0).start();
			
			// The delay equals the animation length, so the layout is set to GONE just as it
			// leaves the screen.
			this.mView.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					mLorviDorCl.setVisibility(View.GONE);
				}
			}, 150);
			
			// All sub fragments share the "#lorvidor" tag, which CloseSubFragments uses to find
			// them. commitAllowingStateLoss lets the change go through even after the activity
			// state is saved.
			NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
				.replace(R.id.lorvidor_layout_frame, fragment, "#lorvidor")
				.addToBackStack("#lorvidor")
				.commitAllowingStateLoss();
		}
		catch (IllegalStateException ex) {}
	}
	
	/**
	 * Removes every "#lorvidor" fragment and brings the main layout back. With anim false this
	 * happens at once, and with anim true it happens as a 150 ms slide down from above.
	 */
	public void CloseSubFragments(boolean anim)
	{
		// Before the first Show there is no main page yet, and no page over it to close.
		if(this.mLorviDorCl == null) return;
		try
		{
			// Show and Hide use this path so that the page is reset at once, without waiting on a
			// posted removal.
			if(!anim)
			{
				for(Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments())
				{
					if(fragment.getTag() != null && fragment.getTag().equals("#lorvidor"))
						NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
				
				// The running slide is cancelled and the layout reset, so it is fully visible at
				// rest.
				this.mLorviDorCl.animate().cancel();
				this.mLorviDorCl.setTranslationY(0);
				this.mLorviDorCl.setAlpha(1);
				this.mLorviDorCl.setVisibility(View.VISIBLE);
				return;
			}
			
			this.mLorviDorCl.setVisibility(View.VISIBLE);
			Display display = mContext.getWindowManager().getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			this.mLorviDorCl.clearAnimation();
			// Mirror of OpenSubFragment: the layout starts one screen height above, for example
			// -1080 px, and slides down to 0 while fading in.
			this.mLorviDorCl.setTranslationY(-outSize.y);
			this.mLorviDorCl.setAlpha(0);
			this.mLorviDorCl.animate().setDuration(150).translationY(0).alpha(1).start();
			
			// Fragments are removed once the slide-in animation has finished
			this.mView.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						// The fragments are looked up again when the runnable runs, so only those
						// still attached at that moment are removed.
						for(Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments())
						{
							if(fragment.getTag() != null && fragment.getTag().equals("#lorvidor"))
								NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
						}
					}
					catch(IllegalStateException ex) {}
				}
			}, 150);
		}
		catch (IllegalStateException ex) {}
	}
}
