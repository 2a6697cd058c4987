/*
 * Builds the fraction information screen. It inflates the layout, caches its views in an
 * InformationViews holder, and fills them from the public text fields, which must be set before
 * onCreateView. The fraction manager's selectedIndex decides which material rows, money text and
 * buttons are shown. Every tinted button takes the manager's tintColors, and the icon takes its
 * highlightDrawable. Clicks go to RankActionClickListener with codes 0 to 3, so the same listener
 * class serves several buttons.
 */
package app.fraction.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import audio.ResourceUtils;
import com.nornerel.core.ui.fraction.FractionManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;

public class FractionInformationFragment extends Fragment
{
    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    public InformationViews viewHolder;

    /**
     * These strings are read once, in onCreateView; changing them later does not update a view
     * that is already shown.
     */
    public String fractionText;
    public String moneyText;
    public String materialsText;
    public String onlineText;
    public String offlineText;
    public String nameText;
    public String rankText;
    public String impactText;
    public String daysText;
    public String hoursText;
    public String leaderText;
    public String leaderDateText;
    public String descriptionText;

    public static final MarketItem defaultInfoHolder = new MarketItem();

    public FractionInformationFragment()
    {
        super();
    }

    public final FractionManager GetFractionManager()
    {
        // Reads the manager through the activity singleton on every call, so each check below sees
        // its current selectedIndex.
        return NvEventQueueActivity.getInstance().getFractionManager();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        viewHolder = new InformationViews();
        viewHolder.mainView = inflater.inflate(R.layout.fraction_content_information_fragment, group, false);

        viewHolder.fractionIcon = (ImageView)viewHolder.mainView.findViewById(R.id.frac_content_info_icon);
        viewHolder.fractionText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_fraction);
        viewHolder.moneyText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_money);
        viewHolder.materialsText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_materials);
        viewHolder.onlineText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_online);
        viewHolder.offlineText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_offline);
        viewHolder.nameText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_name);
        viewHolder.rankText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_rank);
        viewHolder.impactText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_impact);
        viewHolder.daysText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_days);
        viewHolder.hoursText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_hours);
        viewHolder.leaderText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_leader);
        viewHolder.leaderDateText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_leaderdate);
        viewHolder.descriptionText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_info_description);
        viewHolder.craftButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_money_btn);
        viewHolder.moneyFrameText = (TextView)viewHolder.mainView.findViewById(R.id.frac_content_money_frame);
        viewHolder.myMaterials = (LinearLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_materials_my);
        viewHolder.ourMaterials = (LinearLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_materials_our);

        // Only indices 0, 2, 3, 4 and 7 make both material rows visible. For any other index the
        // rows keep whatever visibility the layout declares.
        if (GetFractionManager().selectedIndex == 0 ||
                GetFractionManager().selectedIndex == 2 ||
                GetFractionManager().selectedIndex == 3 ||
                GetFractionManager().selectedIndex == 4 ||
                GetFractionManager().selectedIndex == 7)
        {
            viewHolder.myMaterials.setVisibility(View.VISIBLE);
            viewHolder.ourMaterials.setVisibility(View.VISIBLE);
        }

        // Index 7 is the only one that keeps the money text. For every other index it is removed
        // and the money frame text is resized. For example, index 2 hides the money text, while
        // index 7 leaves it and the frame size unchanged.
        if (GetFractionManager().selectedIndex != 7)
        {
            viewHolder.moneyText.setVisibility(View.GONE);
            viewHolder.moneyFrameText.setTextSize(ResourceUtils.getPixelDimension(R.dimen._2sdp));
        }

        viewHolder.craftFractionButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_craft);

        // The craft button is live only for indices 0 and 7 and is removed for all others. For
        // example, index 3 hides it and attaches no listeners.
        if (GetFractionManager().selectedIndex != 0 && GetFractionManager().selectedIndex != 7)
        {
            viewHolder.craftFractionButton.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.craftFractionButton.setOnTouchListener(new ButtonAnimator(getContext(), viewHolder.craftFractionButton));

            viewHolder.craftFractionButton.setOnClickListener(new RankActionClickListener(this, 0));
        }

        viewHolder.craftMaterialsButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_topplayers);
        viewHolder.craftPillsButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_divisions);
        viewHolder.craftBulletsButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_table1);
        viewHolder.craftAmmoButton = (FrameLayout)viewHolder.mainView.findViewById(R.id.frac_content_info_table2);

        // The tint is applied even when this button is GONE, so it is already correct if the
        // button is shown later.
        viewHolder.craftFractionButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        viewHolder.craftMaterialsButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        viewHolder.craftMaterialsButton.setOnTouchListener(new ButtonAnimator(getContext(), viewHolder.craftMaterialsButton));
        viewHolder.craftMaterialsButton.setOnClickListener(new RankActionClickListener(this, 1));
        viewHolder.craftButton.setOnTouchListener(new ButtonAnimator(getContext(), viewHolder.craftButton));
        viewHolder.craftButton.setOnClickListener(new RankActionClickListener(this, 2));
        // This is the reverse of the craft rule: index 7 removes this button, and every other
        // index tints it and wires code 3. So under index 7 the craft button works but this one is
        // hidden.
        if (GetFractionManager().selectedIndex == 7)
        {
            viewHolder.craftPillsButton.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.craftPillsButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
            viewHolder.craftPillsButton.setOnTouchListener(new ButtonAnimator(getContext(), viewHolder.craftPillsButton));
            viewHolder.craftPillsButton.setOnClickListener(new RankActionClickListener(this, 3));
        }

        // These two buttons are only tinted; no press animator or click listener is attached in
        // this method.
        viewHolder.craftBulletsButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);
        viewHolder.craftAmmoButton.setBackgroundTintList(NvEventQueueActivity.getInstance().getFractionManager().tintColors);

        viewHolder.fractionIcon.setBackground(GetFractionManager().highlightDrawable);

        viewHolder.fractionText.setText(fractionText);
        // The money text is set even when it was hidden above, so it holds the current value if
        // its visibility changes later.
        viewHolder.moneyText.setText(moneyText);
        viewHolder.materialsText.setText(materialsText);
        viewHolder.onlineText.setText(onlineText);
        viewHolder.offlineText.setText(offlineText);
        viewHolder.nameText.setText(nameText);
        viewHolder.rankText.setText(rankText);
        viewHolder.impactText.setText(impactText);
        viewHolder.daysText.setText(daysText);
        viewHolder.hoursText.setText(hoursText);
        viewHolder.leaderText.setText(leaderText);
        viewHolder.leaderDateText.setText(leaderDateText);
        viewHolder.descriptionText.setText(descriptionText);

        return viewHolder.mainView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // After the base teardown the holder is released so the destroyed views are not retained.
        viewHolder = null;
    }
}
