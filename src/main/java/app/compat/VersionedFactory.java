/*
 * Chooses which implementation this platform factory creates, based on the Android SDK version
 * that SdkInt reads once when it is first used.
 */
package app.compat;

import impl.FallbackImplementation;
import impl.Implementation;
import modern.ModernImplementation;
import platform.PlatformFactory;

public class VersionedFactory extends PlatformFactory {

    // Unknown SDK versions are treated like 34 and newer.
    @Override
    public final Implementation createImplementation() {
        Integer sdkInt = SdkInt.sdkInt;
        // Only a known version below 34 picks the fallback: 33 gives false here, while null or 34
        // gives true.
        boolean useModern = !(sdkInt != null && sdkInt.intValue() < 34);
        return useModern ? new ModernImplementation() : new FallbackImplementation();
    }

}
