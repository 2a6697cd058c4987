/*
 * Stand-in for the device's external storage layout: on a device an app's external files directory
 * is ".../Android/data/<package>/files", while Robolectric's own ContextImpl shadow leaves out the
 * "files" part. The launcher's download screen finds its game files from the part before "/files",
 * so this shadow gives the device layout (under Robolectric's external storage directory). Test
 * class path only; registered in robolectric.properties.
 */
package stubs;

import android.content.Context;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowContextImpl extends org.robolectric.shadows.ShadowContextImpl {
    @RealObject
    private Context realContext;

    @Implementation
    @Override
    protected File getExternalFilesDir(String type) {
        File storage = Environment.getExternalStoragePublicDirectory(null);
        if (storage == null) return null;
        File dir = new File(storage, "Android/data/" + realContext.getPackageName() + "/files");
        if (type != null) dir = new File(dir, type);
        dir.mkdirs();
        return dir;
    }
}
