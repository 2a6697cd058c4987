package com.melmemex.core.ui.donate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.ui.AndroidUI;
import com.melmemex.core.util.GlobalViewsZ;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;

/**
 * Full-screen dialog that shows one roulette prize as a picture, a text line and a single button.
 * Only one dialog exists; asking for a new one while it is open replaces the old one.
 */
public class DonateRouletteDialogManager extends AndroidUI
{
//------------------------------------------------------------------------------------------------------------------------------

	private interface DialogClosedListener
	{
		/**
		 * Called once from onDestroyView after the dialog is torn down, then dropped.
		 */
		void onClosed();
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	private LinearLayout mRouletteDialogBox = null;
	
	private CardView mRouletteDialogButton = null;
	private ImageView mRouletteDialogImage = null;
	private TextView mRouletteDialogText = null;
	
	/**
	 * Set only while a replacement dialog waits for the current one to finish closing.
	 */
	private DialogClosedListener mCloseListener = null;
	
	/**
	 * Counts dialog contents shown; a snapshot result is applied only if it belongs to the latest one.
	 */
	private int mSnapShotRequest = 0;
	
//------------------------------------------------------------------------------------------------------------------------------
	
	public DonateRouletteDialogManager(NvEventQueueActivity context)
	{
		super(context); // Вызываем конструктор родителя.
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	public void showRouletteDialog(DonateItem item, String buttonText, View.OnClickListener buttonListener)
	{
		// Already open: the arguments are captured in the listener and the dialog is closed first.
		// The new content appears only after onDestroyView runs for the old one.
		if(isShow())
		{
			mCloseListener = new DialogClosedListener()
			{
				@Override
				public void onClosed()
				{
					showRouletteDialog(item, buttonText, buttonListener);
				}
			};
			
			closeRouletteDialog();
		}
		else
		{
			super.showView(); // Показываем внутренний View.
			// showView may leave the dialog hidden. Stop here, because the view fields are filled
			// in onCreateView and may still be null.
			if(!isShow()) return; // Если вью не показывается.
			
			// Drop any stale pending re-show, so closing this dialog does not reopen an older one.
			mCloseListener = null; // На всякий случай.
			
			final int snapShotRequest = ++mSnapShotRequest; // Identifies the content shown now.
			
			// ITEM_TYPE_NONE uses a static picture looked up by model id. Every other type is
			// rendered by the snapshot helper from its colours, rotation and zoom.
			if(item.getType() == DonateItem.eDonateItemType.ITEM_TYPE_NONE)
			{
				mRouletteDialogImage.clearAnimation(); // Убираем текущие анимации.
				mRouletteDialogImage.setAlpha(0.0f); // На всякий случай, убираем альфу.
				mRouletteDialogImage.setImageResource(DonateItemPictures.Get(item.getModelId())); // Устанавливаем текстуру.
				mRouletteDialogImage.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
			}
			else
			{
	            mRouletteDialogImage.clearAnimation(); // Убираем текущие анимации.
				mRouletteDialogImage.setAlpha(0.0f); // На всякий случай, убираем альфу.
	            // The snapshot is square, 100sdp on each side, as pixels cast to int. The image
	            // stays at alpha 0 until the bitmap arrives.
	            mContext.getSnapShotHelper().RequestSnapShot(item.getType().getValue(), item.getModelId(), item.getColor1(), item.getColor2(), // Ренедрим скриншот.
				item.getRotX(), item.getRotY(), item.getRotZ(), item.getZoom(),
			    (int)mContext.getResources().getDimension(R.dimen._100sdp),
		        (int)mContext.getResources().getDimension(R.dimen._100sdp),
		        new SnapShotHelper.SnapShotListener()
		        {
			        @Override
		        	public void OnRenderComplete(Bitmap bitmap)
		        	{
		        		// The render callback does not run on the UI thread, so the views are only
		        		// touched inside runOnUiThread.
		        		mContext.runOnUiThread(new Runnable() // Покидаем поток рендера OpenGL.
                        {
                            @Override
                            public void run()
                            {
                            	if(snapShotRequest != mSnapShotRequest) return; // Result for older content.
                            	mRouletteDialogImage.setImageBitmap(bitmap); // Устанавливаем текстуру.
                            	mRouletteDialogImage.clearAnimation(); // На всякий случай убираем анимацию.
                            	mRouletteDialogImage.animate().alpha(1.0f).setDuration(300); // CЕмпативно поднимаем.
                            }
                        });
		        	}
		        });
			}
			
			mRouletteDialogText.setText(Util.getColoredString(buttonText)); // Устанавливаем коментарий.
			
			// Настраиваем кнопку принятия.
	        mRouletteDialogButton.setOnTouchListener(new ButtonAnimator(NvEventQueueActivity.getInstance(), mRouletteDialogButton)); // Назначаем анимацию.
            // This listener is removed again in closeRouletteDialog.
            mRouletteDialogButton.setOnClickListener(buttonListener); // Задаем событие нажания.
		}
	}
	
//------------------------------------------------------------------------------------------------------------------------------
	
	public void closeRouletteDialog()
	{
		if(isShow())
		{
			// Detach the click handler first, so a tap during the hide animation does nothing.
			mRouletteDialogButton.setOnClickListener(null); // Отключам событие нажимания.
			super.hideView(); // Прячем View.
		}
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	@Override
    protected ViewPropertyAnimator transactionShow()
	{
		// Show animation: the box drops in from one screen height above, for example from -1920 to
		// 0 on a 1920 px tall screen, in 150 ms. The backdrop fades from 0 to 1 in 300 ms, and
		// that longer animator is the one returned.
		Display display = mContext.getWindowManager().getDefaultDisplay(); // Получаем базовый интерфейс экрана по умолчанию из контекста приложения.
		Point size = new Point(); // Объявляем точку.
		display.getSize(size);
		
		// Задаем окну смещение по оси Y.
		mRouletteDialogBox.clearAnimation(); // Убираем текущие анимации.
		mRouletteDialogBox.setTranslationY(-size.y); // Задаем позицию.
        mRouletteDialogBox.animate().setDuration(150).translationY(0).start(); // Плавно вытаскиваем окно.
        /*------------------------------------------------------*/
        
		mView.setVisibility(View.VISIBLE); // Включаем вью если он выключен.
		mView.clearAnimation(); // Убираем текущие анимации.
		
		// Определяем задний фон для окна.
		mView.setAlpha(0); // Убираем альфу.
		return mView.animate().setDuration(300).alpha(1); // Плавно поднимаем окно.
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	@Override
    protected ViewPropertyAnimator transactionHide()
	{
		// Hide animation, the mirror of transactionShow: the box slides from 0 down by one screen
		// height in 150 ms while the backdrop fades to 0 in 300 ms.
		Display display = mContext.getWindowManager().getDefaultDisplay(); // Получаем базовый интерфейс экрана по умолчанию из контекста приложения.
		Point size = new Point(); // Объявляем точку.
		display.getSize(size);
		
		// Задаем окну смещение по оси Y.
		mRouletteDialogBox.clearAnimation(); // Убираем текущие анимации.
		mRouletteDialogBox.setTranslationY(0); // Задаем позицию.
        mRouletteDialogBox.animate().setDuration(150).translationY(size.y).start(); // Плавно запихиваем окно.
        /*------------------------------------------------------*/
        
		mView.setVisibility(View.VISIBLE); // Включаем вью если он выключен.
		mView.clearAnimation(); // Убираем текущие анимации.
		
		// Определяем задний фон для окна.
		mView.setAlpha(1); // Задаем полную альфу.
		return mView.animate().setDuration(300).alpha(0); // Плавно скрываем окно.
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void onCreateView()
	{
		// Guard against inflating and adding the layout a second time.
		if(isShow()) return; // Если вью уже показывается.
		
		LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance().
	        getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Получаем лайаут инфлэйтера.
	    
	    // Inflated without a parent and attached by addView below. The FrameLayout.LayoutParams
	    // cast needs that container to hand out FrameLayout params.
	    mView = (ViewGroup)inflater.inflate(R.layout.donate_roulette_dialog, null); // Получаем вью главной страницы.
	    
	    NvEventQueueActivity.getInstance().getAndroidUI().addView(mView,
	    	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // Задаем вью параметры.
	    
	    // Растягиваем его на весь экран.
	    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mView.getLayoutParams();
	    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
	    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
	    mView.setLayoutParams(layoutParams); // Устанавливаем параметры.
	    
	    // Stacking order against the other overlays comes from GlobalViewsZ.
	    mView.setZ(GlobalViewsZ.DONATE_ROULETTE_DIALOG); // Поднимаем View.
	    
	    // Получаем все вью.
	    mRouletteDialogBox = mContext.findViewById(R.id.donate_roulette_dialog_box);
	    // These lookups search the whole activity, not just mView, so these ids must be unique in
	    // the activity.
	    mRouletteDialogImage = mContext.findViewById(R.id.donate_roulette_dialog_image);
	    mRouletteDialogText = mContext.findViewById(R.id.donate_roulette_dialog_text);
	    mRouletteDialogButton = mContext.findViewById(R.id.donate_roulette_dialog_button);
		
		// Starts hidden; transactionShow makes it visible.
		mView.setVisibility(View.GONE); // Убираем вью.
	}
	
//------------------------------------------------------------------------------------------------------------------------------
	
	@Override
    protected void onDestroyView()
    {
		// Parent teardown runs first, so a queued re-show starts on a fully closed dialog.
		super.onDestroyView(); // Совершаем действие родительского метода.
		
		if(mCloseListener != null) // Если подписчик установлен.
		{
			mCloseListener.onClosed(); // Совершаем действие подписчика.
			mCloseListener = null; // Освобождаем связаность подписчика.
		}
    }
    
//------------------------------------------------------------------------------------------------------------------------------
}
