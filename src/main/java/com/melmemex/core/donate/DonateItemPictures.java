/*
 * Maps a picture number to a bundled drawable resource, for shop items that are not rendered as
 * models. There are 21 entries, indexed 0 to 20.
 */
package com.melmemex.core.donate;

import com.calledor.game.R;

public class DonateItemPictures
{
    private static int[] mPictures = {
            R.drawable.case_daily, //0
            R.drawable.case_bronze, //1
            R.drawable.case_silver, //2
            R.drawable.case_gold, //3
            R.drawable.case_cars, //4
            R.drawable.ic_vip,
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
            R.drawable.ic_donate_15
    };
    /**
     * Any index outside the array falls back to entry 0. For example, Get(-1) and Get(21) both
     * return the first drawable instead of throwing.
     */
    public static int Get(int num) {
        if (num >= mPictures.length || num < 0) return mPictures[0];
        return mPictures[num];
    }
}
