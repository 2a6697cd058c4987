package com.melmemex.core.ui.donate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.util.SnapShotHelper;

import java.util.ArrayList;

/**
 * Roulette win history screen: a list of past prizes on the left and a detail pane for the
 * selected one.
 */
public class DonateRouletteHistoryFragment extends Fragment
{
	public static final Companion Companion = new Companion();

    public static final class Companion
    {
        /**
         * The list is passed by reference through the constructor; the arguments bundle stays
         * empty.
         */
        public final DonateRouletteHistoryFragment newInstance(ArrayList<DonateRouletteHistoryItem> items)
        {
        	DonateRouletteHistoryFragment rouletteItemsFragment = new DonateRouletteHistoryFragment(items);
            Bundle bundle = new Bundle();
            rouletteItemsFragment.setArguments(bundle);
            return rouletteItemsFragment;
        }
    }
    
//----------------------------------------------------------------------------------------------------------------

	private View mView = null;
	
	private LinearLayout mBackButton = null;
	private TextView mItemName = null;
	private TextView mItemSubName = null;
	private ImageView mItemImage = null;
	private ImageView mItemRouletteImage = null;
	
	private RecyclerView mItemsRecycler = null;
    private DonateRouletteHistoryListAdapter mItemsAdapter = null;
    
    /**
     * The same list instance goes to the adapter; neither class copies it.
     */
    private final ArrayList<DonateRouletteHistoryItem> mItemsList;
    /**
     * Last item shown in the detail pane, compared by identity.
     */
    private DonateRouletteHistoryItem mCurrentItem = null;
	
//----------------------------------------------------------------------------------------------------------------
	
	/**
	 * The system's constructor when it rebuilds the page after a recreate: the list is empty.
	 */
	public DonateRouletteHistoryFragment()
	{
		this(new ArrayList<>());
	}
	
	public DonateRouletteHistoryFragment(ArrayList<DonateRouletteHistoryItem> itemsList)
	{
		mItemsList = itemsList; // Задаем внешний список.
	}
	
//----------------------------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
//----------------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	mView = inflater.inflate(R.layout.donate_fragment_roulette_history, container, false); // Инфлейтим вью.
    	mBackButton = mView.findViewById(R.id.items_button_back);
    	
    	mItemName = mView.findViewById(R.id.item_prize_name); // Получаем название вещи.
    	mItemSubName = mView.findViewById(R.id.item_prize_subname); // Получаем название вещи.
    	mItemImage = mView.findViewById(R.id.item_prize_image); // Получаем изображение вещи.
    	mItemRouletteImage = mView.findViewById(R.id.item_roulette_image); // Получаем изображение вещи.
    	
		mBackButton = mView.findViewById(R.id.items_button_back); // Заново получаем крестик.
		mBackButton = mView.findViewById(R.id.items_button_back); // Заново получаем крестик.
    	
		mItemsRecycler = mView.findViewById(R.id.items_recycler); // Получаем рейклер.
        // getItemAnimator can return null. Change animations are switched off so a rebind does not
        // cross-fade the row.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator)mItemsRecycler.getItemAnimator();  // Получаем базовый аниматор рейклера.
        if(simpleItemAnimator != null)
        {
        	simpleItemAnimator.setSupportsChangeAnimations(false);
        	mItemsRecycler.setItemAnimator(simpleItemAnimator);
        }
        
        mItemsRecycler.setLayoutManager(new DonateLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mItemsAdapter = new DonateRouletteHistoryListAdapter(mItemsList, getActivity());
        mItemsAdapter.setOnSelectListener(new DonateItemRouletteHistorySelectListener() // Устанавливаем слушателя нового элемента.
        {
        	@Override
        	public void onSelect(DonateRouletteHistoryItem item)
        	{
        		// The adapter calls onSelect again every time the selected row is bound, for
        		// example on scroll. Skipping the same item avoids restarting all the fades.
        		if(mCurrentItem == item) return;
        		mCurrentItem = item;
        		
        		/*===========================================
        		 * NAME */
        		
        		mItemName.clearAnimation(); // Убираем текущие анимации.
        		mItemName.setAlpha(0); // На всякий случай, убираем альфу.
        		mItemName.setText(item.getPrizeName()); // Устанавливаем новый текст.
                mItemName.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
        		
        		/*===========================================
        		 * SUBNAME */
        		
        		mItemSubName.clearAnimation(); // Убираем текущие анимации.
        		mItemSubName.setAlpha(0); // На всякий случай, убираем альфу.
        		mItemSubName.setText(item.getPrizeSubName()); // Устанавливаем новый текст.
                mItemSubName.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
        		
        		/*===========================================
        		 * IMAGE */
        		
        		// The pictures' alpha is a float: ImageView's setAlpha(int) is the picture's own
        		// alpha, which the fades (view alpha) never raise again.
        		if(item.getPrizeType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE)
        		{
        			mItemImage.clearAnimation(); // Убираем текущие анимации.
        			mItemImage.setAlpha(0.0f); // На всякий случай, убираем альфу.
        			mItemImage.setImageResource(DonateItemPictures.Get(item.getPrizeModelId())); // Устанавливаем текстуру.
        			mItemImage.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
        		}
        		else
        		{
        			mItemImage.clearAnimation(); // Убираем текущие анимации.
        			mItemImage.animate().cancel();
    				mItemImage.setAlpha(0.0f); // На всякий случай, убираем альфу.
    				((NvEventQueueActivity)getActivity()).getSnapShotHelper().RequestSnapShot( // Просим скриншот.
    					item.getPrizeType().getValue(), item.getPrizeModelId(), // Присылаем тип и кастомизацию.
    					item.getPrizeColor1(), item.getPrizeColor2(),
    					item.getPrizeRotX(), item.getPrizeRotY(),
    					item.getPrizeRotZ(), item.getPrizeZoom(),
    				(int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._88sdp),
    				(int)NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._88sdp), // Вставляем встроенную ширину.
    				new SnapShotHelper.SnapShotListener() // Настраиваем слушатель скриншота.
                    {
    					@Override
    					public void OnRenderComplete(Bitmap bitmap)
    					{
    						// Render callback arrives off the UI thread; the views are updated
    						// inside runOnUiThread.
    						Activity activity = getActivity();
    						if(activity == null) return;
    						activity.runOnUiThread(new Runnable() // Покидаем поток рендера OpenGL.
                            {
                                @Override
                                public void run()
                                {
                                	if(mCurrentItem != item) return;
                        			mItemImage.setImageBitmap(bitmap); // Возвращаем изображение в глобальное пространство.
                        			mItemImage.clearAnimation(); // Убираем текущие анимации.
                    				mItemImage.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
                                }
                            });
                    	}
                    });
        		}
        		
        		/*===========================================
        		 * ROULETTE IMAGE */

    			mItemRouletteImage.clearAnimation(); // Убираем текущие анимации.
    			mItemRouletteImage.setAlpha(0.0f); // На всякий случай, убираем альфу.
    			// The roulette image always comes from static pictures, keyed by the roulette
    			// model id.
    			mItemRouletteImage.setImageResource(DonateItemPictures.Get(item.getRouletteModelId())); // Устанавливаем текстуру.
    			mItemRouletteImage.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
        	}
        });
        
		// The adapter is attached only after its listener is set, because binding the selected row
		// calls the listener without a null check.
		mItemsRecycler.setAdapter(mItemsAdapter); // Задаем адаптер.
		
		mBackButton.setOnTouchListener(new ButtonAnimator(getContext(), mBackButton)); // Задаем анимацию.
		mBackButton.setOnClickListener(new View.OnClickListener() // Задаем на него событие нажимания.
		{
			@Override
			public void onClick(View v)
			{
				// Closing is handled by the donate manager, not by the fragment itself.
				NvEventQueueActivity.getInstance().getDonateManager().CloseSubFragments();
			}
		});
		
		animateOpen(); // Открываем с анимацией.
    	return mView; // Возвращаем главное вью.
    }
    
//----------------------------------------------------------------------------------------------------------------

    private void animateOpen()
	{
		// The panel starts one screen height below and at alpha 0. It slides up in 150 ms and
		// fades in over 300 ms.
		Display display = getActivity().getWindowManager().getDefaultDisplay(); // Получаем базовый интерфейс экрана по умолчанию из контекста приложения.
		Point size = new Point(); // Объявляем точку.
		display.getSize(size);
		
		mView.setTranslationY(size.y); // Вставляем панель внизу.
		mView.setAlpha(0.0f); // На всякий случай убираем.
		mView.clearAnimation(); // Убираем анимацию.
		
		// Анимируем панель.
        mView.animate().setDuration(150).translationY(0.0f).start();
        mView.animate().setDuration(300).alpha(1.0f).start();
	}
}
