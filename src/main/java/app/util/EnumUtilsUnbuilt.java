package app.util;

import androidx.recyclerview.widget.RecyclerView;

import integration.CoroutineIntegration;
import integration.DefaultIntegration;
import io.sentry.ILogger;
import text.IntegrationProvider;
import transport.backend.ActivityRef;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

/**
 * The members of EnumUtils that stay out of the build (README, "Out of the build"): nothing calls
 * them. appendViewText reaches RecyclerView's package-private exceptionLabel (B()); loadServices,
 * loadCoroutineServices and writeMapEntry are decompiled library internals (service loading of
 * integrations and coroutine dispatchers, a JSON writer) whose types exist nowhere; newIntArray
 * needs the missing arrays.ArrayUtils.
 */
abstract class EnumUtilsUnbuilt {
    public static int[] newIntArray() {
        return arrays.ArrayUtils.ordinals(8);
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        // This appends to the caller's builder and returns all of its content, not just the
        // appended part.
        builder.append(view.B());
        return builder.toString();
    }

    public static Iterator loadServices() {
        try {
            // A single fixed provider is returned. Any failure while building it is rethrown as
            // ServiceConfigurationError, the same type ServiceLoader uses. The list is fixed-size,
            // so remove on the iterator throws.
            return Arrays.asList(new IntegrationProvider[]{new DefaultIntegration()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static void writeMapEntry(Map __map, String __key, ActivityRef e, String __prefix, ILogger logger) throws IOException {
        // A missing key gives a null value, which is still written. The name is the prefix, not
        // the key, and it must be written before its value.
        Object __v = __map.get(__key);
        e.name(__prefix);
        e.value(logger, __v);
    }

    public static Iterator loadCoroutineServices() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.o_2[]{new CoroutineIntegration()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
