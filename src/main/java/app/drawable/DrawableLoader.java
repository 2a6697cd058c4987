package app.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The drawable of a drawable resource (R.drawable...), for the context's theme.
 */
public abstract class DrawableLoader {
    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
