package app.donate;

import com.melmemex.core.ui.donate.DonateHierarchy;
import com.melmemex.core.ui.donate.DonateItem;

import java.util.ArrayList;

/**
 * The shop's item lists as the C pages (app/donate) name them: the same lists the engine's
 * catalogue fills (DonateManager.PushItems into DonateHierarchy by hierarchy number), so a page
 * shows what the last push held. The packs tab has no hierarchy in that catalogue: its list stays
 * empty.
 */
public final class DonateItems
{
	public static final ArrayList<DonateItem> itemListA = DonateHierarchy.mDiscountsList;
	public static final ArrayList<DonateItem> skinItems = DonateHierarchy.mSkinsList;
	public static final ArrayList<DonateItem> musicItems = DonateHierarchy.mMusicList;
	public static final ArrayList<DonateItem> subscribeItems = DonateHierarchy.mVipList;
	public static final ArrayList<DonateItem> packItems = new ArrayList<>();
}
