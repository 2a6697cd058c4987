package app.showcase;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Holds the static anchor views used by the hint runnables. A null anchor makes that hint skip its
 * step. Its static initializer and showStage are in ShowcaseHelperUnbuilt until the showcase is
 * joined.
 */
public final class ShowcaseHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static View bottomAnchor;
    public static View centerAnchor;
    public static View frontAnchor;
    public static View leftAnchor;
    public static View rightAnchor;
    public static View topAnchor;
}
