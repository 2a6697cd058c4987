/*
 * Maps a numeric picture entry ID to a drawable resource through a fixed table of 88 drawables,
 * with indexes 0 to 87. Get returns mPictures[entryId] when the ID falls inside the table and the
 * entry at index 5 otherwise, so a caller never triggers an out-of-range array access. The
 * position of each drawable in the array is its entry ID.
 */
package com.melmemex.core.ui.donate;

import com.melmemex.core.R;

public class DonateItemPictures
{
	/**
	 * Order is the lookup key: inserting or removing an entry shifts the ID of every drawable
	 * after it, and whatever sits at index 5 becomes the fallback returned for unknown IDs.
	 */
	private static int [] mPictures = new int []
	{
		R.drawable.case_daily,
		R.drawable.case_bronze,
		R.drawable.case_silver,
		R.drawable.case_gold,
		R.drawable.case_cars,
		R.drawable.ic_vip,          // VIP
		R.drawable.ic_donate_1,
		R.drawable.ic_donate_2,
		R.drawable.ic_donate_3,
		R.drawable.ic_donate_4,
		R.drawable.ic_donate_5,
		R.drawable.ic_donate_6,
		R.drawable.ic_donate_7,
		R.drawable.ic_donate_8,
		R.drawable.ic_donate_9,
		R.drawable.ic_donate_10,
		R.drawable.ic_donate_11,
		R.drawable.ic_donate_12,
		R.drawable.ic_donate_13,
		R.drawable.ic_donate_14,
		R.drawable.ic_donate_15,
		R.drawable.ic_animal_1,
		R.drawable.ic_animal_2,
		R.drawable.ic_animal_3,
		R.drawable.ic_animal_4,
		R.drawable.ic_animal_5,
		R.drawable.ic_animal_6,
		R.drawable.ic_animal_7,
		R.drawable.ic_animal_8,
		R.drawable.ic_animal_9,
		R.drawable.ic_animal_10,
		R.drawable.ic_animal_11,
		R.drawable.ic_animal_12,
		R.drawable.ic_animal_13,
		R.drawable.ic_animal_14,
		R.drawable.ic_animal_15,
		R.drawable.ic_accesories_1,
		R.drawable.ic_accesories_2,
		R.drawable.ic_accesories_3,
		R.drawable.ic_accesories_4,
		R.drawable.ic_accesories_5,
		R.drawable.ic_accesories_6,
		R.drawable.ic_accesories_7,
		R.drawable.ic_accesories_8,
		R.drawable.ic_accesories_9,
		R.drawable.ic_roulette_item1,
		R.drawable.ic_roulette_item2,
		R.drawable.ic_roulette_item3,
		R.drawable.ic_roulette_item4,
		R.drawable.ic_roulette_item5,
		R.drawable.ic_roulette_item6,
		R.drawable.ic_roulette_item7,
		R.drawable.ic_roulette_item8,
		R.drawable.ic_donate_16,
		R.drawable.ic_music_1,
		R.drawable.ic_music_2,
		R.drawable.ic_music_3,
		R.drawable.bp_case_car1,
		R.drawable.bp_case_car2,
		R.drawable.bp_case_car3,
		R.drawable.bp_case_skin1,
		R.drawable.bp_case_skin2,
		R.drawable.bp_case_skin3,
		R.drawable.bp_case_luck1,
		R.drawable.bp_case_luck2,
		R.drawable.bp_case_luck3,
		R.drawable.bp_case_acc1,
		R.drawable.bp_case_acc2,
		R.drawable.bp_case_blog1,
		R.drawable.bp_case_blog2,
		R.drawable.bp_case_blog3,
		R.drawable.bp_acc1,
		R.drawable.bp_acc2,
		R.drawable.bp_acc3,
		R.drawable.bp_acc4,
		R.drawable.bp_acc5,
		R.drawable.bp_acc6,
		R.drawable.bp_acc7,
		R.drawable.bp_acc8,
		R.drawable.bp_acc9,
		R.drawable.bp_acc10,
		R.drawable.bp_acc11,
		R.drawable.bp_acc12,
		R.drawable.bp_acc13,
		R.drawable.bp_acc14,
		R.drawable.bp_acc15,
		R.drawable.bp_acc16,
		R.drawable.ic_lorvidor_in_donate,
	};

	/**
	 * Both bounds are checked, so Get(-1) and Get(88) each return mPictures[5], while Get(87)
	 * returns the last drawable in the table.
	 */
	public static int Get (int entryId)
	{
		if (entryId < DonateItemPictures.mPictures.length && entryId >= 0)
			return mPictures[entryId];
		else
			return mPictures[5]; // return VIP
	}
}
