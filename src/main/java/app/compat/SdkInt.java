package app.compat;

/**
 * Resolves the runtime Android SDK version by reflection once; {@code null} when it
 * cannot be read or is not positive.
 */
final class SdkInt {

    public static final SdkInt INSTANCE = new SdkInt();
    public static final Integer sdkInt;

    static {
        Integer value;
        try {
            // Reflection keeps this class loadable off Android. There the lookup throws and the
            // value becomes null.
            Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (field instanceof Integer) {
                value = (Integer) field;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = null;
        }
        // Zero or negative counts as unknown and is stored as null.
        sdkInt = value != null && value.intValue() > 0 ? value : null;
    }

}
