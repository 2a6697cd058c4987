/*
 * Resolves a typeface for an id and returns it wrapped in a FontResult, or returns a status code
 * instead. loadTypeface checks memCache first, then fetches font data through h8.z_2.L and checks
 * each entry's result code. It builds the typeface with a0.g_2.a.q and caches only successes. The
 * class also owns a single-worker executor and the lock-guarded pendingRequests map that
 * CallbackAdapter drains.
 */
package app.font.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.appcompat.widget.r_2;

import app.util.TopPlayersFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final n.e_2 memCache = new n.e_2(16);

    public static final ThreadPoolExecutor executor;

    public static final Object lock;
    public static final n.j_2 pendingRequests;

    static {
        // No core threads and at most one worker with an unbounded queue, so queued tasks run one
        // at a time. The idle worker ends after 10 seconds.
        ThreadPoolExecutor exec = new ThreadPoolExecutor(
                0, 1,
                10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(),
                new ButtonClickListener()
        );
        exec.allowCoreThreadTimeOut(true);
        executor = exec;

        lock = new Object();
        pendingRequests = new n.j_2();
    }

    public static FontResult loadTypeface(String id, Context ctx, r_2 req, int style) {
        final Typeface cached = (Typeface)memCache.get(id);
        if (cached != null) {
            return new FontResult(cached);
        }
        final TopPlayersFactory r;
        try {
            r = h8.z_2.L(ctx, req);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
        int statusCode;
        // Status 0 needs a non-empty font list (otherwise 1) and takes the first nonzero result
        // code, with negatives mapped to -3; e.g. codes {0, 3, -1} give 3. Status 1 gives -2, and
        // any other status gives -3.
        switch (r.status) {
            case 0:
                final DepositClickListener[] fonts = (DepositClickListener[])r.fonts;
                boolean had = (fonts != null && fonts.length != 0);
                if (!had) {
                    statusCode = 1;
                } else {
                    statusCode = 0;
                    for (final DepositClickListener f : fonts) {
                        final int resultCode = f.resultCode;
                        if (resultCode != 0) {
                            if (resultCode < 0) {
                                statusCode = -3;
                            } else {
                                statusCode = resultCode;
                            }
                            break;
                        }
                    }
                }
                break;
            case 1:
                statusCode = -2;
                break;

            default:
                statusCode = -3;
        }

        if (statusCode != 0) {
            return new FontResult(statusCode);
        }
        DepositClickListener[] fonts = (DepositClickListener[])r.fonts;

        final Typeface typeface = a0.g_2.a.q(ctx, fonts, style);
        // A null typeface is reported as -3, and nothing is cached.
        if (typeface != null) {
            memCache.put(id, typeface);
            return new FontResult(typeface);
        }

        return new FontResult(-3);
    }
}
