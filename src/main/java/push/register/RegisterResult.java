/*
 * Value object that pairs a push registration result with the host app's AppInfo. Equality, hash
 * code and string form are all built from those two fields.
 */
package push.register;

import com.vk.push.common.AppInfo;
import com.vk.push.core.push.RegisterForPushesResult;

import io.sentry.util.a_2;

public final class RegisterResult {
    public final RegisterForPushesResult innerResult;
    public final AppInfo host;

    public RegisterResult(RegisterForPushesResult innerResult, AppInfo host) {
        a_2.s(host, "host");
        this.innerResult = innerResult;
        this.host = host;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterResult)) {
            return false;
        }
        RegisterResult other = (RegisterResult) o;
        // innerResult is compared by reference identity, while host is compared through a_2.g.
        if (innerResult != other.innerResult) {
            return false;
        }
        if (!a_2.g(host, other.host)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is innerResult's hash times 31, plus host's hash. For example, hashes 2 and 5
        // give 2*31+5 = 67. A null innerResult throws NullPointerException here.
        int result = innerResult.hashCode() * 31;
        return host.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "RegisterResult(innerResult=" + innerResult + ", host=" + host + ")";
    }
}
