/*
 * Static helpers of four kinds. Three pass a string to a logger reached through a measurement
 * object. One applies a requested view state to a fragment container (remove, visible, gone or
 * invisible) and logs each change when verbose logging is on. One builds a header fragment, drives
 * a transaction and returns the activity's fragment manager. The last passes a name, count and
 * list to zzh.zzh and then returns one list element.
 */
package androidx.activity;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.v0_2;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzgd;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.fraction.ui.HeaderFragmentFactory;

import java.util.List;

/**
 * The members of d_2 that are not built (README, "Out of the build"). B, u, A and j reach GMS
 * internals (zzgd, zzbl, zzh); a reaches FragmentManager's package-private isLoggingEnabled, and i
 * its package-private BackStackRecord (fragment.app.a_2): these stay out (e, f, v and w, the family's
 * and the fraction's, are back in d_2).
 */
abstract class d_2Unbuilt {
    /**
     * B, u and A differ only in the accessor used on zzaA(): zzj, zzd and zzk respectively. Each
     * passes str through unchanged.
     */
    public static void B(zzgd zzgdVar, String str) {
        zzgdVar.zzaA().zzj().zza(str);
    }

    public static void u(zzgd zzgdVar, String str) {
        zzgdVar.zzaA().zzd().zza(str);
    }

    public static void A(zzgd zzgdVar, String str) {
        zzgdVar.zzaA().zzk().zza(str);
    }

    /**
     * i3 is a 1-based state code. 0 is rejected by throwing NullPointerException, and i9 = i3 - 1
     * selects the action: 1 removes the view from its parent, 2 sets VISIBLE, 3 GONE and 4
     * INVISIBLE. Any larger or negative value does nothing.
     */
    public static final void a(int i3, View container) {
        if (i3 == 0) {
            throw null;
        }
        int i9 = i3 - 1;
        if (i9 == 0) {
            ViewGroup viewGroup = (ViewGroup) container.getParent();
            // A view with no parent is left as it is, so removing an already detached view is a
            // no-op.
            if (viewGroup != null) {
                // H(2) gates only the verbose log lines. The view change happens whether or not it
                // is true.
                if (v0_2.H(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + container + " from container " + viewGroup);
                }
                viewGroup.removeView(container);
                return;
            }
            return;
        }
        if (i9 != 1) {
            if (i9 != 2) {
                if (i9 != 3) {
                    return;
                }
                if (v0_2.H(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + container + " to INVISIBLE");
                }
                container.setVisibility(View.INVISIBLE);
                return;
            }
            if (v0_2.H(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + container + " to GONE");
            }
            container.setVisibility(View.GONE);
            return;
        }
        if (v0_2.H(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + container + " to VISIBLE");
        }
        container.setVisibility(View.VISIBLE);
    }

    public static v0_2 i(HeaderFragmentFactory headerFragmentFactory, String titleString, String str, androidx.fragment.app.a_2 aVar, int i3, String str2, String cmd) {
        // getClass() only forces a null check on the factory. e, c and g are then called on aVar
        // in that order. The returned manager comes from NvEventQueueActivity.getInstance(), not
        // from aVar.
        headerFragmentFactory.getClass();
        aVar.e(i3, HeaderFragmentFactory.newInstance(titleString, str), str2);
        aVar.c(cmd);
        aVar.g();
        v0_2 fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
        return fragmentManager;
    }

    public static Object j(zzbl zzbl, int count, List list, int i3) {
        // The name, count and list go through zzh.zzh before the list is indexed. list.get still
        // throws IndexOutOfBoundsException when i3 is outside the list.
        zzh.zzh(zzbl.name(), count, list);
        return list.get(i3);
    }
}
