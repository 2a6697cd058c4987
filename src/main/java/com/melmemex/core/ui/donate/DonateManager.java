/*
 * Drives the in-game donation shop screen. It inflates the shop layout into the activity's UI
 * layer, switches among seven tab pages held as fragments tagged "#donate", and shows balances
 * plus a discount button painted with a sliding green gradient. Item catalogues and roulette
 * history arrive as fixed-size little-endian byte records, which are parsed here and routed into
 * DonateHierarchy's static lists or a history page. Purchases flow from OnBuyItem through a
 * preview or a confirmation dialog to the native onBuyItem, paired with a wait overlay that a
 * ProcessServer* reply hides or whose timeout listener shows an error. Many view-facing methods
 * return early unless isShow() holds.
 */
package com.melmemex.core.ui.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class DonateManager extends AndroidUI {
	private TextView mCoinText;
	private TextView mRubbleText;
	private ImageView mCoinAdd;
	private ImageView mRubbleAdd;
	private ImageView mExit;

	private LinearLayout mTabs;
	private LinearLayout mGoodsTabs;
	/**
	 * Index 0 is the goods tab, which brings back the goods sub-tab row. Index i from 1 to 3 opens
	 * tab id i+3, so the top row reaches ids 4 to 6.
	 */
	private TextView[] mTabsTexts = new TextView[4];
	/**
	 * The index equals tab ids 0 to 3, the goods pages built by getTabFragmentById.
	 */
	private TextView[] mGoodsTabsTexts = new TextView[4];

	private CardView mButtonDiscount;
	private ImageView mImageDiscount;
	private ImageView mImageDiscountInside;
	private CardView mNotifyDiscount;
	/**
	 * Holds one bitmap per discount layer, the outer image first and the inner image second. The
	 * animator creates each one lazily at the view's measured size, and onDestroyView recycles
	 * both.
	 */
	private Bitmap[] mDiscountBitmaps = new Bitmap[2];

	/**
	 * Passed to every wait-overlay show in this class. When the wait times out, it replaces the
	 * wait with an error dialog whose single button closes it.
	 */
	public AwaitManager.OnEventListener mAwaitListener;

	/**
	 * Cached by UpdateData even while the view is hidden, so onCreateView and the top-up pages can
	 * use the latest balance.
	 */
	private int mCoinValue = 0;
	private int mRubbleValue = 0;
	private byte mDiscountNotify = 0; // 0-no discount, 1-discount, 2-notify

	/**
	 * Static, like the two fields below, so the static CalculateDonationResult can read them.
	 * Every DonateManager instance shares these values.
	 */
	private static boolean mX2Enabled;
	public static int	mDiscountNeedCoins;
	public static int	mDiscountResultCoins;

	public DonateDialogManager			mDialogManager = null;
	public DonateDiscountDialogManager	mDiscountDialogManager = null;
	public DonateRouletteDialogManager	mRouletteDialogManager = null;

	/**
	 * The looping animator for the discount button. It is replaced on each restart and set to null
	 * in onDestroyView.
	 */
	ValueAnimator				mShopAnimator = null;

	/**
	 * The last real tab id, from 0 to 6. SelectTab(-1) leaves it unchanged, which lets
	 * CloseSubFragments return to it.
	 */
	private int	mCurrentTab = 0;

	public DonateManager(NvEventQueueActivity context) {
		super(context);

		mDialogManager = new DonateDialogManager(context);
		mDiscountDialogManager = new DonateDiscountDialogManager(context);
		mRouletteDialogManager = new DonateRouletteDialogManager(context);

		mAwaitListener = new AwaitManager.OnEventListener() {
			@Override
			public void onTimedOut() {
				mDialogManager.showDialog("Ошибка", "Нет ответа от сервера.\n{C28FFC}Повторите попытку позже.", "Хорошо", "",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialogManager.closeDialog();
							}
						}, null);
			}
		};
	}

	/**
	 * Runs one 8000 ms pass with value going from 0 to 2, and on end posts itself again on
	 * mButtonDiscount's queue, so the gradient loops. Each call first discards the previous
	 * animator.
	 */
	private void processDiscountButton(){
		if (mShopAnimator != null) {
			// A cancel also ends the animator, and its end listener would queue another restart.
			mShopAnimator.removeAllListeners();
			mShopAnimator.cancel();
		}

		mShopAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
		mShopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();

				ImageView[] mLayers = new ImageView[2];
				mLayers[0] = mImageDiscount;
				mLayers[1] = mImageDiscountInside;

				// Both layers are repainted on every frame with the same gradient. A layer that is
				// not laid out yet, with zero width or height, is skipped until a later frame.
				for(int i = 0; i < 2; i++){
					int width = mLayers[i].getWidth();
					int height = mLayers[i].getHeight();

					if(width > 0 && height > 0){
						// The bitmap is made once, at the first nonzero size, and then reused. A
						// later size change keeps the old bitmap.
						if (mDiscountBitmaps[i] == null) {
							mDiscountBitmaps[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
							mLayers[i].setImageBitmap(mDiscountBitmaps[i]);
						}

						Canvas canvas = new Canvas(mDiscountBitmaps[i]);
						canvas.drawColor(0xFFFFFFFF);

						Paint paint = new Paint();
						// The gradient line runs from (0, 2·height) to (2·width, 0) with REPEAT
						// tiling. Subtracting value from every stop slides the light and dark
						// green bands along that line. For example, at value 0.5 the stops sit at
						// -0.5, 0.5, 1.5 and 2.5.
						paint.setShader(new LinearGradient(0, height * 2, width * 2, 0,
								new int[] {0xFF80FF7D, 0xFF428340, 0xFF80FF7D, 0xFF428340},
								new float[] {0 - value,  1 - value,  2 - value,  3 - value}, Shader.TileMode.REPEAT));

						canvas.drawRect(0, 0, width, height, paint);
					}
				}
			}
		});
		mShopAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				// Posting runs the restart on a later pass of the button's message queue, after
				// this end callback has returned.
				mButtonDiscount.post(new Runnable() {
					@Override
					public void run() {
						processDiscountButton();
					}
				});
			}
		});
		mShopAnimator.setInterpolator(new LinearInterpolator());
		mShopAnimator.setDuration(8000);
		mShopAnimator.start();
	}

	@Override
	protected void onCreateView(){
		// A second call while the shop is showing keeps the existing view and bindings.
		if(isShow()){
			return;
		}

		LayoutInflater vi = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = (ViewGroup) vi.inflate(R.layout.donate, null);
		// Both -1 arguments equal MATCH_PARENT. The layout params are then set to MATCH_PARENT
		// again below.
		NvEventQueueActivity.getInstance().getAndroidUI().addView(mView, -1, -1);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();

		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

		mView.setLayoutParams(layoutParams);
		mView.setZ(GlobalViewsZ.DONATE);

		mRubbleText = mView.findViewById(R.id.donate_rubble_balance);
		mCoinText = mView.findViewById(R.id.donate_coin_balance);
		mRubbleAdd = mView.findViewById(R.id.donate_rubble_add);
		mCoinAdd = mView.findViewById(R.id.donate_coin_add);
		mExit = mView.findViewById(R.id.donate_exit);

		mRubbleAdd.setOnTouchListener(new ButtonAnimator(mContext, mRubbleAdd));
		mCoinAdd.setOnTouchListener(new ButtonAnimator(mContext, mCoinAdd));
		mExit.setOnTouchListener(new ButtonAnimator(mContext, mExit));

		mTabs = mView.findViewById(R.id.donate_tabs);
		mGoodsTabs = mView.findViewById(R.id.donate_goods_tabs);

		for(int i = 0; i < 4; i++) {
			// Ids are resolved by name, from donate_tab_text1 to donate_tab_text4, so the layout
			// has to define all four.
			mTabsTexts[i] = mView.findViewById(mContext.getResources().getIdentifier("donate_tab_text" + (i+1), "id", mContext.getPackageName()));
			mTabsTexts[i].setOnTouchListener(new ButtonAnimator(mContext, mTabsTexts[i]));

			final int finalI = i;
			mTabsTexts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Top tab 0 returns to the goods pages by picking discounts (id 0), but only
					// when a non-goods tab is active. Tapping it while on a goods sub-tab does
					// nothing. Tab i ≥ 1 maps to id i+3; for example, tab 2 opens id 5, the
					// roulette page.
					if (finalI == 0) {
						if (mCurrentTab > 3) {
							SelectTab(0);
						}
					} else if (mCurrentTab != (finalI + 3)) {
						SelectTab(finalI + 3);
					}
				}
			});
		}

		for(int i = 0; i < 4; i++) {
			mGoodsTabsTexts[i] = mView.findViewById(mContext.getResources().getIdentifier("donate_goods_tab_text" + (i+1), "id", mContext.getPackageName()));
			mGoodsTabsTexts[i].setOnTouchListener(new ButtonAnimator(mContext, mGoodsTabsTexts[i]));
			final int finalI = i;
			mGoodsTabsTexts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Goods sub-tab i is tab id i. Re-tapping the active sub-tab is ignored, so no
					// duplicate fragment transaction is queued.
					if (mCurrentTab != finalI) {
						SelectTab(finalI);
					}
				}
			});
		}

		mRubbleAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This page opens as a sub-page, so OpenSubFragment's SelectTab(-1) hides both tab
				// bars.
				DonateMoneyAddFragment mFragment = DonateMoneyAddFragment.Companion.newInstance();
				mFragment.setCoinBalance(mCoinValue);
				OpenSubFragment(mFragment);
			}
		});

		mCoinAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DonateCoinAddFragment mFragment = DonateCoinAddFragment.Companion.newInstance();
				mFragment.setX2Enabled(mX2Enabled);
				mFragment.setDiscountNeedCoins(mDiscountNeedCoins);
				OpenSubFragment(mFragment);
			}
		});

		mExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onExitMenu();
			}
		});

		mView.setVisibility(View.GONE);

		// These four views are looked up on the activity rather than on mView, so the discount
		// button lives outside the shop layout.
		mButtonDiscount = mContext.findViewById(R.id.button_discount);
		mImageDiscount = mContext.findViewById(R.id.image_discount);
		mImageDiscountInside = mContext.findViewById(R.id.image_discount_inside);
		mNotifyDiscount = mContext.findViewById(R.id.image_discount_notify);

		mButtonDiscount.setOnTouchListener(new ButtonAnimator(mContext, mButtonDiscount));
		mButtonDiscount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDiscountButtonPressed();
				// Each request to the server in this class is paired with the wait overlay. A
				// ProcessServer* reply or PushRouletteHistoryItems hides it again.
				NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			}
		});

		// Starts the gradient loop once both discount images have been found.
		processDiscountButton();

		// Re-applies the values that UpdateData cached before this view existed.
		UpdateData(mRubbleValue, mCoinValue, mX2Enabled, mDiscountNotify, mDiscountNeedCoins, mDiscountResultCoins);
	}

	@Override
	protected void onDestroyView(){
		super.onDestroyView();

		if(mShopAnimator != null) {
			mShopAnimator.cancel();
		}

		// Bitmaps are recycled and set to null, so any later animator pass allocates fresh ones at
		// the current size.
		for(int i = 0; i < 2; i++) {
			if (mDiscountBitmaps[i] != null) {
				mDiscountBitmaps[i].recycle();
				mDiscountBitmaps[i] = null;
			}
		}
		mShopAnimator = null;
	}

	/**
	 * An active tab gets a blue-to-purple gradient spanning the measured text width and the text
	 * size. An inactive tab drops the shader and fades to white. Either change animates textColor
	 * over 250 ms, starting from the current colour.
	 */
	private void setTabTextEnabled(TextView text, boolean enable){
		if(enable){
			Shader textShader = new LinearGradient(0, 0, text.getPaint().measureText(text.getText().toString()), text.getTextSize(),
					new int[]{Color.parseColor("#0085FF"), Color.parseColor("#A700FF")}, null, Shader.TileMode.CLAMP);
			text.getPaint().setShader(textShader);

			ObjectAnimator anim = ObjectAnimator.ofInt(text, "textColor", new int[]{text.getCurrentTextColor(), Color.parseColor("#0085FF")});
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(250);
			anim.setEvaluator(new ArgbEvaluator());

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(anim);
			animatorSet.start();
		}else{
			text.getPaint().setShader(null);

			ObjectAnimator anim = ObjectAnimator.ofInt(text, "textColor", new int[]{text.getCurrentTextColor(), Color.parseColor("#FFFFFF")});
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(250);
			anim.setEvaluator(new ArgbEvaluator());

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(anim);
			animatorSet.start();
		}
	}

	/**
	 * Clears any wait overlay and open dialogs, then shows the view. If the view is now showing,
	 * it drops old sub-pages and lands on tab 0 (discounts). With coinAdd set, it also layers the
	 * coin top-up page on top, which hides the tab bars.
	 */
	public void Open(boolean coinAdd){
		NvEventQueueActivity.getInstance().getAwaitManager().hide();

		mDialogManager.closeDialog();
		mRouletteDialogManager.closeRouletteDialog();

		super.showView();

		// If the view is still not showing after showView, nothing below runs.
		if (!isShow()){
			return;
		}

		CloseSubFragments();
		// Passing 0 always commits a fresh page, even when mCurrentTab is already 0, because
		// SelectTab does not compare the two.
		SelectTab(0);

		if(coinAdd){
			DonateCoinAddFragment mFragment = DonateCoinAddFragment.Companion.newInstance();
			mFragment.setX2Enabled(mX2Enabled);
			mFragment.setDiscountNeedCoins(mDiscountNeedCoins);
			OpenSubFragment(mFragment);
		}
	}

	/**
	 * Removes every fragment tagged "#donate" before hideView. commitAllowingStateLoss lets this
	 * run after the activity has saved its state. An IllegalStateException from the fragment
	 * manager is swallowed, so the view still hides.
	 */
	public void Close(){
		if (!isShow()){
			return;
		}

		NvEventQueueActivity.getInstance().getAwaitManager().hide();

		mDialogManager.closeDialog();
		mRouletteDialogManager.closeRouletteDialog();

		try {
			List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments){
				if(fragment.getTag() != null && fragment.getTag().equals("#donate")){
					NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
			}
		} catch (IllegalStateException e) {
		}

		super.hideView();
	}

	/**
	 * Sub-pages replace the content of donate_layout under the same "#donate" tag as the tab
	 * pages, so Close and CloseSubFragments remove them too. SelectTab(-1) then hides both tab
	 * bars, while mCurrentTab keeps the tab to return to.
	 */
	public void OpenSubFragment(Fragment fragment){
		if (!isShow()){
			return;
		}

		try {
			NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.donate_layout, fragment, "#donate").addToBackStack("#donate").commitAllowingStateLoss();

			SelectTab(-1);
		}catch (IllegalStateException e){
		}
	}

	/**
	 * Removes the tagged fragments, then re-runs SelectTab(mCurrentTab). That shows the tab bars
	 * again and commits a fresh page for the remembered tab.
	 */
	public void CloseSubFragments(){
		if (!isShow()){
			return;
		}

		try {
			List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				if (fragment.getTag() != null && fragment.getTag().equals("#donate")) {
					NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
			}

			SelectTab(mCurrentTab);
		}catch (IllegalStateException e){
		}
	}

	/**
	 * Ids 0 to 3 are goods sub-pages, lit as top tab 0 plus sub-tab n. Ids 4 to 6 are top tabs 1
	 * to 3, and -1 only hides the bars. Example: moving from mCurrentTab 2 to 5 dims top tab 0 and
	 * sub-tab 2, lights top tab 2, and commits the roulette page.
	 */
	public void SelectTab(int selectedTab){
		if (!isShow()){
			return;
		}

		UpdateTabsVisible(selectedTab);

		if(selectedTab == -1){
			return;
		}

		if(mCurrentTab <= 3){
			setTabTextEnabled(mTabsTexts[0], false);
			setTabTextEnabled(mGoodsTabsTexts[mCurrentTab], false);
		}else{
			setTabTextEnabled(mTabsTexts[mCurrentTab-3], false);
		}

		if(selectedTab <= 3){
			setTabTextEnabled(mTabsTexts[0], true);
			setTabTextEnabled(mGoodsTabsTexts[selectedTab], true);
		}else{
			setTabTextEnabled(mTabsTexts[selectedTab-3], true);
		}

		// Here selectedTab has to be between 0 and 6; any other value gets null from
		// getTabFragmentById.
		Fragment fragment = getTabFragmentById(selectedTab);

		NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.donate_layout, fragment, "#donate").addToBackStack("#donate").commitAllowingStateLoss();

		// Updated last, because the old highlight was cleared using the previous value.
		mCurrentTab = selectedTab;
	}

	public void UpdateTabsVisible(int selectedTab){
		if(selectedTab == -1){
			mTabs.setVisibility(View.GONE);
			mGoodsTabs.setVisibility(View.GONE);
		}else if(selectedTab <= 3){
			mTabs.setVisibility(View.VISIBLE);
			mGoodsTabs.setVisibility(View.VISIBLE);
		}else{
			mTabs.setVisibility(View.VISIBLE);
			mGoodsTabs.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new fragment instance on every call. Ids outside 0 to 6 return null.
	 */
	public Fragment getTabFragmentById(int id){
		switch(id){
			case 0:
				return DonateGoodsDiscountsPageFragment.Companion.newInstance();
			case 1:
				return DonateGoodsVehiclesPageFragment.Companion.newInstance();
			case 2:
				return DonateGoodsSkinsPageFragment.Companion.newInstance();
			case 3:
				return DonateGoodsMusicPageFragment.Companion.newInstance();
			case 4:
				return DonateServicesPageFragment.Companion.newInstance();
			case 5:
				return DonateRoulettePageFragment.Companion.newInstance();
			case 6:
				return DonateSubscribePageFragment.Companion.newInstance();
		}

		return null;
	}

	/**
	 * A declared length outside 0 to fieldSize aborts the record with an IOException before that
	 * length can size an array or a skip.
	 */
	private static void checkTextLength(int textLength, int fieldSize) throws IOException {
		if (textLength < 0 || textLength > fieldSize) {
			throw new IOException("Invalid text length: " + textLength);
		}
	}

	/**
	 * Reads one fixed-size item record, 281 bytes in all. Every number takes 4 bytes in
	 * little-endian order; ByteBuffer is used because DataInputStream's own readInt is big-endian.
	 * Every text is a 4-byte length followed by a 64-byte field, and a single flag byte ends the
	 * record.
	 */
	private DonateItem getNextItem(DataInputStream is) throws IOException{
		byte[] tempData = new byte[4];
		DonateItem item = new DonateItem();

		is.read(tempData, 0, 4);
		item.setHierarchyID(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setCurrentTimestamp(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setInternalID(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		int textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		// Skipping the unused rest of the 64-byte field keeps the next value at its fixed offset.
		// For example, a 10-byte name skips 54 bytes.
		is.skipBytes(64 - textLength);
		// Only the declared length is decoded as windows-1251, so the field's padding never
		// reaches the string.
		item.setName(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(64 - textLength);
		item.setSubname(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		item.setType(DonateItem.eDonateItemType.valueOf(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt()));

		is.read(tempData, 0, 4);
		item.setModelId(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setColor1(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setColor2(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setRotX(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setRotY(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setRotZ(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setZoom(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setDiscountTimestamp(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setCost(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setOldCost(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(64 - textLength);
		item.setAccessText(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		item.setAccessTimestamp(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setVehicleSpeed(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setVehicleMaxSpeed(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setVehicleAccelerate(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setVehicleMaxAccelerate(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 1);
		item.setNeedConfirmation((byte)ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getChar());

		return item;
	}

	/**
	 * Rebuilds the catalogue: all DonateHierarchy lists are cleared, then count records are parsed
	 * in order and appended by hierarchy ID. There is no isShow check, so catalogues can arrive
	 * while the shop is closed. UpdateItems is what tells open pages to re-read the lists.
	 */
	public void PushItems(byte[] data, int count){
		clearHierarchy();

		DataInputStream is = new DataInputStream(new ByteArrayInputStream(data));

		// The data is read as count consecutive records of 281 bytes each.
		for (int i = 0; i < count; i++) {
			try {
				DonateItem item = getNextItem(is);

				// IDs 0 to 15 each own one list. Any other ID is still parsed, so the stream
				// advances, and the item is then dropped.
				switch (item.getHierarchyID()) {
					case 0:
						DonateHierarchy.mDiscountsList.add(item);
						break;
					case 1:
						DonateHierarchy.mSkinsList.add(item);
						break;
					case 2:
						DonateHierarchy.mVehiclesList.add(item);
						break;
					case 3:
						DonateHierarchy.mVehiclesEcoList.add(item);
						break;
					case 4:
						DonateHierarchy.mVehiclesMidList.add(item);
						break;
					case 5:
						DonateHierarchy.mVehiclesHighList.add(item);
						break;
					case 6:
						DonateHierarchy.mVehiclesMotoList.add(item);
						break;
					case 7:
						DonateHierarchy.mRouletteList.add(item);
						break;
					case 8:
						DonateHierarchy.mServicesList.add(item);
						break;
					case 9:
						DonateHierarchy.mVipList.add(item);
						break;
					case 10:
						DonateHierarchy.mCaseFreeList.add(item);
						break;
					case 11:
						DonateHierarchy.mCaseBronzeList.add(item);
						break;
					case 12:
						DonateHierarchy.mCaseSilverList.add(item);
						break;
					case 13:
						DonateHierarchy.mCaseGoldList.add(item);
						break;
					case 14:
						DonateHierarchy.mCaseAutoList.add(item);
						break;
					case 15:
						DonateHierarchy.mMusicList.add(item);
						break;
					default:
						break;
				}
			}catch (IOException e){
				// A failed record is reported to Crashlytics, and the loop carries on with the
				// next count.
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	/**
	 * Posting to mView's queue defers the refresh to a later UI-thread pass. Every listed fragment
	 * that implements DonateFragmentInterface then re-reads its lists.
	 */
	public void UpdateItems(){
		if (!isShow()){
			return;
		}

		mView.post(new Runnable() {
			@Override
			public void run() {
				List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
				for (Fragment fragment : fragments) {
					if (fragment instanceof DonateFragmentInterface) {
						((DonateFragmentInterface) fragment).onUpdateItems();
					}
				}
			}
		});
	}

	/**
	 * Stores all six values before the isShow check, so values sent while hidden survive until
	 * onCreateView applies them. It then formats balances with Util.convertToReadableValue and
	 * shows the discount button for any nonzero discount, with its badge only for 2. Finally it
	 * updates the first money or coin top-up page it finds; the loop stops at the first match of
	 * either kind.
	 */
	public void UpdateData(int rubbleValue, int coinValue, boolean x2Enabled, byte discount, int discountneedcoins, int discountresultcoins){
		mRubbleValue = rubbleValue;
		mCoinValue = coinValue;
		mX2Enabled = x2Enabled;
		mDiscountNotify = discount;
		mDiscountNeedCoins = discountneedcoins;
		mDiscountResultCoins = discountresultcoins;

		if (!isShow()){
			return;
		}

		mRubbleText.setText(Util.convertToReadableValue(mRubbleValue));
		mCoinText.setText(Util.convertToReadableValue(mCoinValue));

		mButtonDiscount.setVisibility(discount != 0 ? View.VISIBLE : View.GONE);
		mNotifyDiscount.setVisibility(discount == 2 ? View.VISIBLE : View.GONE);

		List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments){
			if(fragment instanceof DonateMoneyAddFragment){
				((DonateMoneyAddFragment)fragment).setCoinBalance(mCoinValue);
				break;
			}else if(fragment instanceof DonateCoinAddFragment){
				((DonateCoinAddFragment)fragment).setX2Enabled(mX2Enabled);
				((DonateCoinAddFragment)fragment).setDiscountNeedCoins(mDiscountNeedCoins);
				break;
			}
		}
	}

	/**
	 * Uses the same framing as getNextItem. A record holds two 64-byte texts, a 32-byte date text,
	 * eight 4-byte numbers, a 64-byte roulette name and a final int, 276 bytes in all.
	 */
	private DonateRouletteHistoryItem getNextRouletteHistoryItem(DataInputStream is) throws IOException{
		byte[] tempData = new byte[4];
		DonateRouletteHistoryItem item = new DonateRouletteHistoryItem();

		is.read(tempData, 0, 4);
		int textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(64 - textLength);
		item.setPrizeName(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(64 - textLength);
		item.setPrizeSubName(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 32);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(32 - textLength);
		item.setPrizeDate(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		item.setPrizeType(DonateItem.eDonateItemType.valueOf(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt()));

		is.read(tempData, 0, 4);
		item.setPrizeModelId(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setPrizeColor1(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setPrizeColor2(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		is.read(tempData, 0, 4);
		item.setPrizeRotX(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setPrizeRotY(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setPrizeRotZ(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		item.setPrizeZoom(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getFloat());

		is.read(tempData, 0, 4);
		textLength = ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt();
		checkTextLength(textLength, 64);
		tempData = new byte[textLength];
		is.read(tempData, 0, textLength);
		is.skipBytes(64 - textLength);
		item.setRouletteName(new String(tempData, "windows-1251"));

		tempData = new byte[4];
		is.read(tempData, 0, 4);
		item.setRouletteModelId(ByteBuffer.wrap(tempData).order(ByteOrder.LITTLE_ENDIAN).getInt());

		return item;
	}

	/**
	 * Parsing runs on the UI thread through post. Any read error drops the whole list and the page
	 * is not opened; the wait overlay is hidden on that path too.
	 */
	public void PushRouletteHistoryItems(byte[] data, int count){
		if (!isShow()){
			return;
		}

		// Copied to finals under new names because run() declares its own list called data.
		final byte[] itemsData = data;
		final int	itemsCount = count;

		mView.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<DonateRouletteHistoryItem> data = new ArrayList<>();
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(itemsData));

				try {
					for (int i = 0; i < itemsCount; i++) {
						data.add(getNextRouletteHistoryItem(is));
					}

					NvEventQueueActivity.getInstance().getAwaitManager().hide();
					// The history page arrives as a sub-page, which hides the tab bars.
					OpenSubFragment(DonateRouletteHistoryFragment.Companion.newInstance(data));
				}catch (IOException e){
					NvEventQueueActivity.getInstance().getAwaitManager().hide();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		});
	}

	/**
	 * Handles a reply to a purchase or other request. It hides the wait overlay and shows a
	 * success or error dialog with the server's text; the dialog's single button closes it.
	 */
	public void ProcessServerResponse(boolean success, String message){
		if (!isShow()){
			return;
		}

		NvEventQueueActivity.getInstance().getAwaitManager().hide();

		mDialogManager.showDialog(success ? "Успешно" : "Ошибка", message, "Хорошо", "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
			}
		}, null);
	}

	/**
	 * Unlike the other replies, this one has no isShow check, so the offer dialog appears even
	 * while the shop is closed. Its view button sends onDiscountDetailsPressed and starts a new
	 * wait; the other button just closes the dialog.
	 */
	public void ProcessServerDiscountResponse(String message){
		NvEventQueueActivity.getInstance().getAwaitManager().hide();

		mDiscountDialogManager.showDiscountDialog("Предложение", message, "Посмотреть", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDiscountDetailsPressed();
				NvEventQueueActivity.getInstance().getDonateManager().mDiscountDialogManager.closeDiscountDialog();
				NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NvEventQueueActivity.getInstance().getDonateManager().mDiscountDialogManager.closeDiscountDialog();
			}
		});
	}

	/**
	 * Acts only when a roulette preview fragment is attached. On failure it shows an error dialog.
	 * On success it parses data as one 281-byte item record, the prize, and starts the spin with
	 * message. If data is null, parsing fails or no preview exists, the only effects are the
	 * hidden overlay and the closed dialog.
	 */
	public void ProcessServerRouletteResponse(boolean success, String message, byte[] data){
		if (!isShow()){
			return;
		}

		NvEventQueueActivity.getInstance().getAwaitManager().hide();

		mDialogManager.closeDialog();

		DonateRoulettePreviewPageFragment preview = null;
		List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments){
			if(fragment instanceof DonateRoulettePreviewPageFragment && fragment.isAdded()){
				preview = (DonateRoulettePreviewPageFragment)fragment;
				break;
			}
		}

		if(preview != null) {
			if(!success) {
				mDialogManager.showDialog("Ошибка", message, "Хорошо", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
					}
				}, null);

				return;
			}

			if(data != null) {
				DonateItem item = null;
				DataInputStream is = new DataInputStream(new ByteArrayInputStream(data));

				try {
					item = getNextItem(is);
				}catch (IOException e){
					e.printStackTrace();
				}

				if(item != null) {
					preview.StartSpin(message, item);
				}
			}
		}
	}

	/**
	 * Empties all 16 static lists, one for each hierarchy ID that PushItems routes.
	 */
	void clearHierarchy(){
		DonateHierarchy.mDiscountsList.clear();
		DonateHierarchy.mSkinsList.clear();
		DonateHierarchy.mVehiclesList.clear();
		DonateHierarchy.mVehiclesEcoList.clear();
		DonateHierarchy.mVehiclesMidList.clear();
		DonateHierarchy.mVehiclesHighList.clear();
		DonateHierarchy.mVehiclesMotoList.clear();
		DonateHierarchy.mRouletteList.clear();
		DonateHierarchy.mServicesList.clear();
		DonateHierarchy.mVipList.clear();
		DonateHierarchy.mCaseFreeList.clear();
		DonateHierarchy.mCaseBronzeList.clear();
		DonateHierarchy.mCaseSilverList.clear();
		DonateHierarchy.mCaseGoldList.clear();
		DonateHierarchy.mCaseAutoList.clear();
		DonateHierarchy.mMusicList.clear();
	}

	/**
	 * Routes a tapped item. hardcodedAction 1, 2 and 3 take priority: a discount request,
	 * subscription tab 6, or leaving the shop for a HUD action. Otherwise roulette items
	 * (hierarchy 7) open their preview, vehicles open the vehicle preview, and everything else
	 * goes straight to confirmation with colour 0.
	 */
	public void OnBuyItem(final DonateItem item) {
		if (item == null) {
			return;
		}

		if (item.hardcodedAction == 1) {
			onDiscountButtonPressed();
			NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			return;
		}

		if (item.hardcodedAction == 2) {
			SelectTab(6);
			return;
		}

		if (item.hardcodedAction == 3) {
			onExitMenu();
			NvEventQueueActivity.getInstance().getHudManager().onLorviDorButtonPressed();
			NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			return;
		}

		// roulette hierarchy
		if (item.getHierarchyID() == 7) {
			DonateRoulettePreviewPageFragment rpFragment = DonateRoulettePreviewPageFragment.Companion.newInstance();
			rpFragment.setItem(item);
			OpenSubFragment(rpFragment);
			return;
		}

		if (item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_VEHICLE) {
			DonateVehiclePreviewFragment vpFragment = DonateVehiclePreviewFragment.Companion.newInstance();
			vpFragment.setItem(item);
			OpenSubFragment(vpFragment);
			return;
		}

		OnConfirmedBuyItem(item, 0);
	}

	/**
	 * Items with a zero confirmation flag are sent at once. All others get a dialog whose text and
	 * button depend on the hierarchy and the subscription state.
	 */
	public void OnConfirmedBuyItem(final DonateItem item, final int carColor) {
		String mMessage;
		// This is the label for the renew case, the only branch that does not set mConfirmButton
		// itself.
		String mConfirmButton = "Возобновить";

		if (item.isNeedConfirmation() == 0){
			onBuyItem(item.getHierarchyID(), item.getInternalID(), carColor);
			NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			return;
		}

		// VIP hierarchy
		if (item.getHierarchyID() == 9) {
			if (!item.isSubscribed()) {
				if (item.isSubscribed() || item.getDueDate().equals("NULL")) {
					mMessage = "Вы действительно {C28FFC}хотите подписаться на {FFCE54}\"Матрёшку Плюс\"{FFFFFF} на 30 дней за " + Util.convertToReadableValue(item.getCost()) + " коинов?";
					mConfirmButton = "Подписаться";
				} else {
					mMessage = "Вы действительно хотите возобновить подписку на {FFCE54}\"Матрёшку Плюс\"{FFFFFF}? Деньги будут списаны в конце оплачиваемого периода.";
				}
			} else {
				mMessage = "Вы действительно хотите отменить подписку на {FFCE54}\"Матрёшку Плюс\"{FFFFFF}? После отмены вам всё ещё будут доступны функции до конца оплачиваемого периода.";
				mConfirmButton = "Отписаться";
			}
		} else if (!item.isSubscribeItem()) {
			mMessage = "Вы действительно {C28FFC}хотите купить \"" + item.getName() + " " + item.getSubname() + "\" за " + Util.convertToReadableValue(item.getCost()) + " коинов?";
			mConfirmButton = "Купить";
		} else {
			if (!item.isSubscribed()) {
				if (item.isSubscribed() || item.getDueDate().equals("NULL")) {
					mMessage = "Вы действительно {C28FFC}хотите подписаться на \"" + item.getName() + " " + item.getSubname() + "\" на 30 дней за " + Util.convertToReadableValue(item.getCost()) + " коинов?";
					mConfirmButton = "Подписаться";
				} else {
					mMessage = "Вы действительно хотите {C28FFC}возобновить подписку на \"" + item.getName() + " " + item.getSubname() + "\"? Деньги будут списаны в конце оплачиваемого периода.";
				}
			} else {
				mMessage = "Вы действительно хотите {C28FFC}отменить подписку на \"" + item.getName() + " " + item.getSubname() + "\"? После отмены вам всё ещё будут доступны функции до конца оплачиваемого периода.";
				mConfirmButton = "Отписаться";
			}
		}

		// Confirming sends the purchase and starts a wait; cancelling only closes the dialog.
		NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.showDialog("Подтверждение", mMessage, mConfirmButton, "Отмена", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBuyItem(item.getHierarchyID(), item.getInternalID(), carColor);
				NvEventQueueActivity.getInstance().getAwaitManager().show(15000, mAwaitListener);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NvEventQueueActivity.getInstance().getDonateManager().mDialogManager.closeDialog();
			}
		});
	}

	/**
	 * An exact match with the discount threshold returns the server-sent result instead of
	 * doubling. For example, with need 500 and result 800, an input of 500 gives 800, while 300
	 * gives 600 with x2 on and 300 with it off. Doubling wraps to a negative number above
	 * 1,073,741,823.
	 */
	public static int CalculateDonationResult(int donateValue){
		if(donateValue == mDiscountNeedCoins) {
			return mDiscountResultCoins;
		}else {
			return mX2Enabled ? donateValue * 2 : donateValue;
		}
	}

	/**
	 * Uses a fixed rate of 1000 per unit, so 5 gives 5000. Inputs above 2,147,483 overflow int.
	 */
	public static int CalculateExchangeResult(int rubbleValue){
		return 1000 * rubbleValue;
	}

	/**
	 * These are declared native, so their bodies live in the loaded native library and are reached
	 * through JNI. Each request sent through them here is followed by a wait overlay.
	 */
	public native void onExitMenu();
	public native void onDepositRequest();
	public native void onExchangeValue(int value);
	public native void onBuyItem(int hierarchyID, int internalID, int vehicleColor);
	public native void onHistoryRequest();
	public native void onDiscountButtonPressed();
	public native void onDiscountDetailsPressed();

	/**
	 * What the C donate pages (app/donate) and the dispatchers that serve them call on the shop,
	 * mapped onto what it already does: dialog the pages' confirm dialog (a C screen in the
	 * activity's registry, which puts each instance it makes here), close() the shop's Close,
	 * showItem a card's button (TaskDispatcher's goods kinds) the shop's OnBuyItem (the previews,
	 * the discount, the subscription tab or the confirmation), purchaseVehicle the vehicle preview's
	 * buy with its colour button's number, as the shop's own preview confirms it.
	 */
	public app.donate.DonateDialog dialog = null;

	public void close(){
		Close();
	}

	public void showItem(DonateItem item){
		OnBuyItem(item);
	}

	/**
	 * Skips OnBuyItem's routing, so the vehicle preview is not reopened and the item goes straight
	 * to the confirmation step with the chosen colour.
	 */
	public void purchaseVehicle(DonateItem item, int color){
		OnConfirmedBuyItem(item, color);
	}
}
