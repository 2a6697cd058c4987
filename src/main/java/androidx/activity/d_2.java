/*
 * Stateless static helpers that share no fields: labels for small integer state codes, a mapping
 * from View visibility to those codes, integer scaling, string concatenation shortcuts, adding
 * localized text to family or fraction managers, alpha fades, and guards that reject non-null
 * arguments. Each method stands alone, so no call order is required.
 */
package androidx.activity;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.nornerel.core.ui.family.FamilyManager;
import com.nornerel.core.ui.fraction.FractionManager;
import com.melmemex.core.managers.ButtonAnimator;

import app.util.EnumUtils;

import java.util.HashMap;

public abstract class d_2 {
    /**
     * Maps 1 to "NONE", 2 to "ADDING" and 3 to "REMOVING"; any other value yields the literal text
     * "null", not a null reference.
     */
    public static String C(int i3) {
        return i3 != 1 ? i3 != 2 ? i3 != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    /**
     * Maps 1 to "REMOVED", 2 to "VISIBLE", 3 to "GONE" and 4 to "INVISIBLE"; other values give the
     * text "null".
     */
    public static String D(int i3) {
        return i3 != 1 ? i3 != 2 ? i3 != 3 ? i3 != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    /**
     * Converts View.VISIBLE (0), INVISIBLE (4) and GONE (8) to the codes that D labels VISIBLE,
     * INVISIBLE and GONE; any other value throws IllegalArgumentException.
     */
    public static int b(int i3) {
        if (i3 == 0) {
            return 2;
        }
        if (i3 == 4) {
            return 4;
        }
        if (i3 == 8) {
            return 3;
        }
        throw new IllegalArgumentException(EnumUtils.concatInt("Unknown visibility ", i3));
    }

    public static int c(View container) {
        // A VISIBLE view with alpha 0 is reported as code 4, the same as INVISIBLE.
        return (container.getAlpha() == 0.0f && container.getVisibility() == View.VISIBLE) ? 4 : b(container.getVisibility());
    }

    public static int d(int i3, int i9, int i10, int i11) {
        // Integer arithmetic that multiplies before dividing and truncates: d(5,30,4,10) = 150/4 +
        // 10 = 47. A zero i10 throws ArithmeticException, and large products can overflow int.
        return ((i3 * i9) / i10) + i11;
    }

    public static Resources e(NvEventQueueActivity activity, int resId, FamilyManager familyManager, int i3, int i9) {
        // Resolves resId to text before adding the entry, then returns the Resources so the caller
        // can keep using it.
        familyManager.addEntry(i3, i9, activity.getResources().getString(resId));
        return activity.getResources();
    }

    public static Resources f(NvEventQueueActivity activity, int resId, FractionManager fractionManager, int i3, int i9) {
        fractionManager.addEvent(i3, i9, activity.getResources().getString(resId));
        return activity.getResources();
    }

    public static Point g(Display display) {
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public static View h(RecyclerView recyclerView, int i3, RecyclerView recyclerView2, boolean z10) {
        // The context comes from the first RecyclerView, while the second one is the parent passed
        // to inflate together with the attach flag.
        return LayoutInflater.from(recyclerView.getContext()).inflate(i3, recyclerView2, z10);
    }

    public static String k(String s, int i3, String s5) {
        // k("id=", 3, ";") gives "id=3;".
        return new StringBuilder(s).append(i3).append(s5).toString();
    }

    public static String l(String s, int i3, String s5, int i9) {
        return new StringBuilder(s).append(i3).append(s5).append(i9).toString();
    }

    public static String m(String s, Fragment fragment, String s5) {
        // The fragment contributes its toString() text.
        return new StringBuilder(s).append(fragment).append(s5).toString();
    }

    public static String n(String s, String s5) {
        return s + s5;
    }

    public static String o(StringBuilder stringBuilder, String s, String s5) {
        // Appends to the caller's builder, so the caller's builder is changed as well as read.
        stringBuilder.append(s);
        stringBuilder.append(s5);
        return stringBuilder.toString();
    }

    public static StringBuilder p(String s) {
        return new StringBuilder().append(s);
    }

    public static void q(int i3, HashMap map, String str, int i9, String str2, int i10, String str3, int i11, String str4) {
        // The ints are boxed as values. If two keys are equal, the later put overwrites the
        // earlier one.
        map.put(str, i3);
        map.put(str2, i9);
        map.put(str3, i10);
        map.put(str4, i11);
    }

    public static void r(Parcelable object) {
        // Returns quietly for null and throws ClassCastException for any non-null object.
        if (object != null) {
            throw new ClassCastException();
        }
    }

    public static void s(ImageView imageView, float f2, long j) {
        // No start() call here; a ViewPropertyAnimator still begins on the next frame, unlike z
        // and t, which start it explicitly.
        imageView.animate().alpha(f2).setDuration(j);
    }

    public static void v(FamilyManager familyManager, int i3, int i9, int i10) {
        NvEventQueueActivity.getInstance().getFamilyManager();
        // The response goes to the manager passed in, not to the one looked up on the previous
        // line.
        familyManager.SendResponse(i3, i9, i10);
    }

    public static void w(NvEventQueueActivity activity, int resId, FractionManager fractionManager, int i3, int i9) {
        // Same as f, but with nothing returned.
        fractionManager.addEvent(i3, i9, activity.getResources().getString(resId));
    }

    public static void z(View view, float f2, long j) {
        view.animate().alpha(f2).setDuration(j).start();
    }

    public static void y(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    public static void x(NvEventQueueActivity activity, FrameLayout view) {
        // ButtonAnimator becomes the view's touch listener, replacing any listener already set.
        view.setOnTouchListener(new ButtonAnimator(activity, view));
    }

    public static void t(TextView textView, float f2, long j) {
        textView.animate().alpha(f2).setDuration(j).start();
    }
}
