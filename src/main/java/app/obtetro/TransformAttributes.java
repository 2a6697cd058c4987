/*
 * Reads a transform's XML attributes from StyleableIds.TRANSFORM_ATTRS into scale, interpolator,
 * order and offset, keeping each field's default when its attribute is absent.
 */
package app.obtetro;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TransformAttributes {
    public int interpolator = 0;
    public int order = 0;
    public float scale = 1f;
    public float offset = Float.NaN;

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TRANSFORM_ATTRS);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i = i + 1) {
            int attr = a.getIndex(i);
            if (attr == 1) {
                scale = a.getFloat(attr, scale);
            } else if (attr == 0) {
                interpolator = a.getInt(attr, interpolator);
                // The raw enum value is replaced by the entry it selects in
                // ResourceHelper.INTERPOLATORS, so interpolator holds the table value, not the
                // index.
                interpolator = ResourceHelper.INTERPOLATORS[interpolator];
            } else if (attr == 4) {
                order = a.getInt(attr, order);
            } else if (attr == 3) {
                offset = a.getFloat(attr, offset);
            }
        }
        a.recycle();
    }
}
