/*
 * Maps the picture id sent with a notification to an icon drawable and a tint color, which
 * NotyItem applies to the icon, background and progress bar. Ids outside the table fall back to
 * the first entry.
 */
package com.melmemex.core.ui.noty;

import com.melmemex.core.R;

public class NotyPictures {
    /**
     * Immutable pair read by NotyItem: imageId goes to setImageResource, and color is used for
     * every tint.
     */
    public static class PictureInfo {
        public final int imageId;
        public final int color;

        public PictureInfo(int imageId, int color) {
            this.imageId = imageId;
            this.color = color;
        }
    }

    /**
     * Indexed by picture id: 30 entries, ids 0 to 29, each a drawable resource paired with an ARGB
     * color int as taken by setColorFilter.
     */
    private static PictureInfo[] mPictures = new PictureInfo[]{
            new PictureInfo(R.drawable.ic_noty_house, 0xffc047ff), //0
            new PictureInfo(R.drawable.ic_noty_warning, 0xffffb547),
            new PictureInfo(R.drawable.ic_noty_error, 0xffff4747),
            new PictureInfo(R.drawable.ic_noty_good, 0xff47ff5a),
            new PictureInfo(R.drawable.ic_noty_picture_4, 0xffc047ff), //4
            new PictureInfo(R.drawable.ic_noty_picture_5, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_6, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_7, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_8, 0xffc047ff), //8
            new PictureInfo(R.drawable.ic_noty_picture_9, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_10, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_11, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_12, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_13, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_14, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_15, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_16, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_17, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_18, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_19, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_20, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_21, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_22, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_23, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_24, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_25, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_26, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_27, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_28, 0xffc047ff),
            new PictureInfo(R.drawable.ic_noty_picture_29, 0xffc047ff),
    };

    /**
     * Returns the entry for index when 0 <= index < 30, so Get(29) is the last entry while Get(30)
     * and Get(-1) both return entry 0; the result is never null.
     */
    public static PictureInfo Get(int index) {
        if (index < mPictures.length && index >= 0) {
            return mPictures[index];
        }
        return mPictures[0];
    }


}
