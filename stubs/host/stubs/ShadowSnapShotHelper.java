/*
 * Stand-in for the engine's 3D preview renderer (util/SnapShotHelper's native requestSnapShot): the
 * request is recorded (Engine) and, as the engine does once it has drawn the model, answered a moment
 * later on the main thread with OnSnapShotRendered(internal id, pixels, width, height): a picture of the
 * asked size (the last two numbers of the request) that it makes itself, a top-to-bottom gradient in
 * one colour per render type (object amber, car blue, skin green, none grey), one big-endian ARGB int
 * per pixel. Test class path only; registered in robolectric.properties.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.melmemex.core.util.SnapShotHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

@Implements(SnapShotHelper.class)
public class ShadowSnapShotHelper {
    private static final int[] COLOURS = {0xFFFFB300, 0xFF1E88E5, 0xFF43A047};

    @RealObject
    private SnapShotHelper helper;

    @Implementation
    protected void requestSnapShot(int rdrType, int internalID, int ID, int width, int height, float rX, float rY, float rZ, float zoom, int ex, int ey) {
        Engine.record("SnapShotHelper.requestSnapShot", rdrType, internalID, ID, width, height, rX, rY, rZ, zoom, ex, ey);
        byte[] pixels = picture(rdrType >= 0 && rdrType < COLOURS.length ? COLOURS[rdrType] : 0xFF9E9E9E, ex, ey);
        new Handler(Looper.getMainLooper()).post(() -> helper.OnSnapShotRendered(internalID, pixels, ex, ey));
    }

    /** The colour at the top, darkening to half of it at the bottom. */
    private static byte[] picture(int colour, int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
        for (int y = 0; y < height; y++) {
            float shade = 1f - 0.5f * y / Math.max(1, height - 1);
            int row = 0xFF000000 | (int) (((colour >> 16) & 0xFF) * shade) << 16
                    | (int) (((colour >> 8) & 0xFF) * shade) << 8 | (int) ((colour & 0xFF) * shade);
            for (int x = 0; x < width; x++) pixels.putInt(row);
        }
        return pixels.array();
    }
}
