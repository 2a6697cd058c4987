/*
 * Shows one vehicle from the donate shop with a rendered preview, speed and acceleration bars,
 * twelve color choices and a buy button. The caller must set item before the view is created,
 * because onCreateView reads it straight away. selectedColor is kept on the fragment and indexes
 * colorIndices and the holder's color arrays. refreshPreview redraws the image for the current
 * item and color: it requests a model snapshot whose result goes to a TaskDispatcher, or, for
 * items without a type, hands the model id to helpers. Back and buy clicks go to
 * VehiclePreviewClickListener as actions 0 and 1.
 */
package app.donate;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dispatch.TaskDispatcher;
import com.melmemex.core.managers.ButtonAnimator;

import com.melmemex.core.ui.donate.DonateItem;
import com.melmemex.core.util.SnapShotHelper;
import com.melmemex.core.util.Util;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

public class DonateVehiclePreviewFragment extends Fragment
{
    public static final FractionMembersFragment callbacks = new FractionMembersFragment();
    public static final class FractionMembersFragment {}

    /**
     * Palette values sent to the snapshot renderer, one for each color button. Entry i belongs to
     * button i + 1, so the array must stay twelve long to match the loop and the holder arrays.
     */
    public static final int[] colorIndices =
    {
        6, 3, 2, 44, 79, 126,
        145, 174, 154, 0, 13, 1,
    };

    /**
     * Index into colorIndices, from 0 to 11. It is kept across view lifetimes and highlighted
     * again by onCreateView.
     */
    public int selectedColor = 0;

    public DonateItem item = null;

    public VehiclePreviewViews views = null;

    /**
     * Static and taking the fragment as an argument; it needs owner.views to be set. For a typed
     * item it hides the image and asks the snapshot helper for a render. It passes the same
     * palette entry for both color arguments, so with selectedColor 3 both are 44.
     */
    public static void refreshPreview(DonateVehiclePreviewFragment owner)
    {
        DonateItem.eDonateItemType type = owner.item.getType();
        if(type != DonateItem.eDonateItemType.ITEM_TYPE_NONE)
        {
            // Записываем предмет
            owner.views.previewImage.clearAnimation();
            owner.views.previewImage.setAlpha(0.0f);

            // Просим отрисовать снимок модели
            SnapShotHelper helper = NvEventQueueActivity.getInstance().getSnapShotHelper();
            // Width and height are the image's measured size, which stays zero until layout has
            // run, so the request is only meaningful after the view has been measured.
            helper.RequestSnapShot(
                type.getValue(), owner.item.getModelId(), colorIndices[owner.selectedColor], colorIndices[owner.selectedColor],
                owner.item.getRotX(), owner.item.getRotY(), owner.item.getRotZ(), owner.item.getZoom(),
                owner.views.previewImage.getMeasuredWidth(), owner.views.previewImage.getMeasuredHeight(),
                new TaskDispatcher(owner, 18)
            );
        }
        else
        {
            // Записываем предмет иконкой
            owner.views.previewImage.clearAnimation();
            // Items without a type skip the snapshot: the image is hidden and then handed, with
            // the model id, to helpers.
            owner.views.previewImage.setAlpha(0.0f);
            io.sentry.util.a_2.b(owner.views.previewImage, owner.item.getModelId(), owner.getContext());
            androidx.activity.d_2.s(owner.views.previewImage, 1.0f, 300L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Найдём макет
        views = new VehiclePreviewViews();
        views.rootView = inflater.inflate(R.layout.donate_fragment_vehicle_preview, container, false);

        // Заполняем все элементы
        views.backButton = views.rootView.findViewById(R.id.items_button_back);
        views.titleText = views.rootView.findViewById(R.id.items_head);
        views.previewImage = views.rootView.findViewById(R.id.donate_preview_image);
        views.speedText = views.rootView.findViewById(R.id.donate_preview_speed_text);
        views.accelerateText = views.rootView.findViewById(R.id.donate_preview_accelerate_text);
        views.speedBar = views.rootView.findViewById(R.id.donate_preview_speed_bar);
        views.accelerateBar = views.rootView.findViewById(R.id.donate_preview_accelerate_bar);
        views.buyButton = views.rootView.findViewById(R.id.donate_item_button);
        views.buyButtonImage = views.rootView.findViewById(R.id.donate_item_button_image);
        views.buyButtonText = views.rootView.findViewById(R.id.donate_item_button_text);

        // Заполняем все цвета
        for(int i = 0; i < 12; i++)
        {
            // Ids are looked up by name, so for i = 0 the button is donate_preview_color1_button.
            // The layout must define all twelve names.
            views.colorButtons[i] = views.rootView.findViewById(getResources().getIdentifier("donate_preview_color" + (i + 1) + "_button", "id", requireContext().getPackageName()));
            views.colorSelectedMarks[i] = views.rootView.findViewById(getResources().getIdentifier(androidx.activity.d_2.k("donate_preview_color", i + 1, "_selected"), "id", requireContext().getPackageName()));
            // Every mark starts hidden, and only the selected one is shown after the loop.
            views.colorSelectedMarks[i].setAlpha(0.0f);

            // Добавляем анимацию нажатий
            views.colorButtons[i].setOnTouchListener(new ButtonAnimator(getContext(), views.colorButtons[i]));

            // Добавляем слушатель нажатий
            final int c = i;
            // The index is captured as c, a separate final copy for each iteration, so each button
            // keeps its own value.
            views.colorButtons[i].setOnClickListener(new com.google.android.material.datepicker.z_2(this, c, 9));
        }

        // Подсвечиваем выбранный цвет
        views.colorSelectedMarks[selectedColor].setAlpha(1.0f);

        // Добавляем слушатели нажатий
        views.backButton.setOnTouchListener(new ButtonAnimator(getContext(), views.backButton));
        views.backButton.setOnClickListener(new VehiclePreviewClickListener(this, 0));

        // Заполняем данные
        views.titleText.setText(item.getName() + " " + item.getSubname());
        // The speed is shown as the top speed, and its bar maximum is the maximum speed.
        views.speedText.setText(item.getVehicleSpeed() + " км/ч");
        views.accelerateText.setText(item.getVehicleAccelerate() + " сек.");
        // Maximums are set before progress because ProgressBar clamps progress to the current
        // maximum.
        views.speedBar.setMax(item.getVehicleMaxSpeed());
        views.accelerateBar.setMax(item.getVehicleMaxAccelerate());
        views.speedBar.setProgress(item.getVehicleSpeed());
        // The acceleration bar is inverted against the maximum: with maximum 10 and acceleration 4 it
        // fills 6 of 10.
        views.accelerateBar.setProgress(item.getVehicleMaxAccelerate() - item.getVehicleAccelerate());

        // Покупку кнопкой
        views.buyButton.setOnTouchListener(new ButtonAnimator(getContext(), views.buyButton));
        views.buyButton.setOnClickListener(new VehiclePreviewClickListener(this, 1));
        views.buyButtonImage.setImageResource(R.drawable.ic_buy);
        // The cost is the price shown on the button. Zero or less shows the free label.
        if(item.getCost() > 0)
            views.buyButtonText.setText(Util.convertToReadableValue(item.getCost()));
        else
            views.buyButtonText.setText("Бесплатно");

        views.rootView.post(new AnimationRunnable(this, 7));

        // Анимация перехода
        Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
        views.rootView.setTranslationY(-size.y);
        views.rootView.setAlpha(0.0f);
        views.rootView.clearAnimation();
        // The view drops in from one display height above; the slide ends at 150 ms and the fade
        // at 300 ms.
        views.rootView.animate().setDuration(150).translationY(0).start();
        views.rootView.animate().setDuration(300).alpha(1.0f).start();

        // Возвращаемся к макету
        return views.rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        views = null;
    }
}
