/*
 * Reads a layout's XML attributes into public fields. applyAttributes gets a TypedArray for the
 * attribute set and turns each present styleable index into a case number through attrIndexMap. It
 * then stores the value in the matching field. Each read passes the field's current value as its
 * default, so an absent attribute leaves its field unchanged.
 */
package app.obtetro;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import lookup.FileStreams;

public final class LayoutAttributes {
    // Maps styleable indexes to the attribute cases handled in applyAttributes.
    public static final SparseIntArray attrIndexMap = new SparseIntArray();

    public int targetId = -1;
    public int mode = 0;
    public int motionOrder = -1;
    public float rotation = Float.NaN;
    public float translationX = Float.NaN;
    public float translationY = Float.NaN;
    public int pivotTarget = -1;
    public String resourceName = null;
    public int resourceId = -1;

    static {
        // Keys are indexes into StyleableIds.EMPTY_IDS_F and values are the switch cases; for
        // example index 3 maps to case 1, so that attribute lands in translationX. An index not
        // appended here reads back as 0, which matches no case and is ignored.
        attrIndexMap.append(3, 1);
        attrIndexMap.append(5, 2);
        attrIndexMap.append(9, 3);
        attrIndexMap.append(2, 4);
        attrIndexMap.append(1, 5);
        attrIndexMap.append(0, 6);
        attrIndexMap.append(4, 7);
        attrIndexMap.append(8, 8);
        attrIndexMap.append(7, 9);
        attrIndexMap.append(6, 10);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.EMPTY_IDS_F);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i = i + 1) {
            int attr = a.getIndex(i);
            switch (attrIndexMap.get(attr)) {
                case 1:
                    translationX = a.getFloat(attr, translationX);
                    break;
                case 2:
                    motionOrder = a.getInt(attr, motionOrder);
                    break;
                case 3:
                    if (a.peekValue(attr).type == 3) {
                        String value = a.getString(attr);
                    } else {
                        int idx = a.getInteger(attr, 0);
                        String value = FileStreams.names[idx];
                    }
                    break;
                case 4:
                    int lt = a.getInt(attr, 0);
                    break;
                case 5:
                    targetId = ResourceHelper.readIntOrDefault(a, attr, targetId);
                    break;
                case 6:
                    mode = a.getInteger(attr, mode);
                    break;
                case 7:
                    rotation = a.getFloat(attr, rotation);
                    break;
                case 8:
                    pivotTarget = a.getInteger(attr, pivotTarget);
                    break;
                case 9:
                    translationY = a.getFloat(attr, translationY);
                    break;
                case 10:
                    TypedValue tv = a.peekValue(attr);
                    // Type 1 is TypedValue.TYPE_REFERENCE, so a direct resource reference sets
                    // resourceId at once; type 3 is TYPE_STRING.
                    if (tv.type == 1) {
                        resourceId = a.getResourceId(attr, -1);
                    } else if (tv.type == 3) {
                        resourceName = a.getString(attr);
                        // A name such as "anim/fade" has its slash at index 4, so the id is also
                        // resolved; a slash at index 0 or no slash keeps resourceId as it was.
                        if (resourceName.indexOf("/") > 0) {
                            resourceId = a.getResourceId(attr, -1);
                        }
                    } else {
                        a.getInteger(attr, resourceId);
                    }
                    break;
            }
        }
        // Recycling returns the TypedArray to the framework for reuse, so it must come after the
        // last read.
        a.recycle();
    }
}
