/*
 * Translates between constant names and small integer codes that start at 1, in both directions,
 * and adds a few arithmetic, string, view animation and null or cast check helpers. All methods
 * are static and share no state, so they can be called in any order. Three pairs undo each other
 * over their full ranges: parseLang and langName, parseEmailState and authStateName, and
 * parseCharState and characterStateName. The parsers throw IllegalArgumentException for an unknown
 * name. The name lookups either throw NullPointerException or return the literal text "null" for a
 * code outside their range.
 */
package app.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.coroutines.CoroutineContext;

public abstract class EnumUtils {

    /**
     * Matching is exact and case-sensitive, so "email" fails while "EMAIL" gives 3, and a null
     * name is rejected before the switch is reached.
     */
    public static int parseAuthType(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "NONE": return 1;
            case "UNAUTHORIZED": return 2;
            case "EMAIL": return 3;
            case "GOOGLE": return 4;
            case "VK": return 5;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.SettingsFragment.eAuthType.".concat(name));
    }

    /**
     * Gives the code that langName turns back into the same name; for example, "NUM1" gives 3 and
     * langName(3) gives "NUM1".
     */
    public static int parseLang(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "RUS": return 1;
            case "ENG": return 2;
            case "NUM1": return 3;
            case "NUM2": return 4;
            case "CMD": return 5;
        }
        throw new IllegalArgumentException("No enum constant com.nornerel.core.ui.keyboard.KeyboardManager.Lang.".concat(name));
    }

    /**
     * Moves value so that pivot lands at zero, scales it by range, then shifts it by offset; for
     * example, value 5, pivot 2, range 3 and offset 1 give (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float value, float pivot, float range, float offset) {
        return (value - pivot) * range + offset;
    }

    /**
     * Uses int arithmetic that wraps silently on overflow; for example, key "a" (hashCode 97) with
     * multiplier 3 and hash 2 gives (97+3)*2 = 200.
     */
    public static int hashCombine(String key, int multiplier, int hash) {
        return (key.hashCode() + multiplier) * hash;
    }

    /**
     * Hands back the animator so the caller can add more settings; the method returns without
     * waiting for the fade to finish.
     */
    public static ViewPropertyAnimator fadeView(View view, float alpha, long duration) {
        return view.animate().alpha(alpha).setDuration(duration);
    }

    /**
     * Writes value in decimal after the separator; for example, ":" and 7 give ":7".
     */
    public static String concatInt(String separator, int value) {
        return new StringBuilder(separator).append(value).toString();
    }

    /**
     * A null first argument makes the StringBuilder constructor throw NullPointerException.
     */
    public static String concat2(String count, String text) {
        return new StringBuilder(count).append(text).toString();
    }

    /**
     * Only a null id throws; a null count or text is appended as the four characters "null".
     */
    public static String concat3(String id, String count, String text) {
        return new StringBuilder(id).append(count).append(text).toString();
    }

    // Reports the first stack frame after the checking class as the method that received the null parameter.
    public static void throwIfNullParam(int _nullParamKey, String _nullParamName) {
        // Only a key of zero leads to the report and the exception; any other key returns at once.
        if (_nullParamKey == 0) {
            StackTraceElement[] _stackTrace = Thread.currentThread().getStackTrace();
            String _thisClassName = io.sentry.util.a_2.class.getName();
            int _i = 0;
            while (!_stackTrace[_i].getClassName().equals(_thisClassName)) _i++;
            while (_stackTrace[_i].getClassName().equals(_thisClassName)) _i++;
            // After the two scans, the index points just past the run of frames belonging to the
            // class named above, so the reported frame is the code that made the check.
            StackTraceElement _caller = _stackTrace[_i];
            String _nullParamMessage = "Parameter specified as non-null is null: method "
                    + _caller.getClassName() + "."
                    + _caller.getMethodName() + ", parameter " + _nullParamName;
            NullPointerException e = new NullPointerException(_nullParamMessage);
            // The exception is passed on before it is thrown, so the same instance is both
            // reported and thrown.
            io.sentry.util.a_2.q0(io.sentry.util.a_2.class.getName(), e);
            throw e;
        }
    }

    /**
     * Throws ClassCastException with no message whatever it is given.
     */
    public static void failCast(Object java2kotlinObject) {
        throw new ClassCastException();
    }

    /**
     * Returns normally only when element is null; any element at all causes a ClassCastException.
     */
    public static void rejectNonNullElement(CoroutineContext.Element element) {
        if (element != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Undoes parseEmailState for codes 1 to 10; any other code reaches throw null, which raises
     * NullPointerException.
     */
    public static String authStateName(int number) {
        switch (number) {
            case 1: return "NONE";
            case 2: return "MAIN";
            case 3: return "AUTH";
            case 4: return "REGISTER";
            case 5: return "REGISTER_CODE";
            case 6: return "RECOVERY";
            case 7: return "RECOVERY_CODE";
            case 8: return "RECOVERY_NEW_PASS";
            case 9: return "CHANGEPASS_OLD";
            case 10: return "CHANGEPASS_NEW";
        }
        throw null;
    }

    /**
     * Codes 1 to 3 map to names; any other code raises NullPointerException.
     */
    public static String genderName(int gender) {
        switch (gender) {
            case 1: return "TRANSGENDER";
            case 2: return "MALE";
            case 3: return "FEMALE";
        }
        throw null;
    }

    /**
     * Undoes parseCharState for codes 1 to 5.
     */
    public static String characterStateName(int number) {
        switch (number) {
            case 1: return "NONE";
            case 2: return "MAIN";
            case 3: return "PASSWORD";
            case 4: return "PASSWORD_CODE";
            case 5: return "NEW_CHAR";
        }
        throw null;
    }

    public static String updateActionName(int number) {
        switch (number) {
            case 1: return "UPDATE_CLIENT";
            case 2: return "UPDATE_DATA";
            case 3: return "REINSTALL_CLIENT";
            case 4: return "REINSTALL_DATA";
            case 5: return "UPDATE_DATA_DEV";
        }
        throw null;
    }

    /**
     * Undoes parseLang, so parseLang(langName(n)) returns n for every n from 1 to 5.
     */
    public static String langName(int number) {
        switch (number) {
            case 1: return "RUS";
            case 2: return "ENG";
            case 3: return "NUM1";
            case 4: return "NUM2";
            case 5: return "CMD";
        }
        throw null;
    }

    /**
     * Unlike the lookups above, an unknown code returns the four-letter string "null" rather than
     * throwing, so callers must compare strings to detect it.
     */
    public static String timeUnitName(int number) {
        switch (number) {
            case 1: return "TIME_UNIT_UNKNOWN";
            case 2: return "DAY";
            case 3: return "WEEK";
            case 4: return "MONTH";
            case 5: return "YEAR";
        }
        return "null";
    }

    /**
     * An unknown code returns the string "null"; code 1 is the only explicit unknown value and
     * yields "UNKNOWN".
     */
    public static String dimensionName(int number) {
        switch (number) {
            case 1: return "UNKNOWN";
            case 2: return "HORIZONTAL_DIMENSION";
            case 3: return "VERTICAL_DIMENSION";
            case 4: return "LEFT";
            case 5: return "RIGHT";
            case 6: return "TOP";
            case 7: return "BOTTOM";
            case 8: return "BASELINE";
        }
        return "null";
    }

    /**
     * Codes 1 to 4 rise from "LOW" to "IMMEDIATE"; any other code returns the string "null".
     */
    public static String priorityName(int number) {
        switch (number) {
            case 1: return "LOW";
            case 2: return "NORMAL";
            case 3: return "HIGH";
            case 4: return "IMMEDIATE";
        }
        return "null";
    }

    /**
     * Uses the same numbering as parseCharAction for the first three names, and both return 4 for
     * their own save name.
     */
    public static int parseAuthAction(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "RESEND_TIME": return 1;
            case "CLEAR_TEMP_DATA": return 2;
            case "SAVE_TEMP_DATA": return 3;
            case "SAVE_AUTH": return 4;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.AuthFragment.eAction.".concat(name));
    }

    /**
     * Returns the code that authStateName maps back to the same name, from "NONE" as 1 up to
     * "CHANGEPASS_NEW" as 10.
     */
    public static int parseEmailState(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "NONE": return 1;
            case "MAIN": return 2;
            case "AUTH": return 3;
            case "REGISTER": return 4;
            case "REGISTER_CODE": return 5;
            case "RECOVERY": return 6;
            case "RECOVERY_CODE": return 7;
            case "RECOVERY_NEW_PASS": return 8;
            case "CHANGEPASS_OLD": return 9;
            case "CHANGEPASS_NEW": return 10;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.AuthFragment.eEmailState.".concat(name));
    }

    /**
     * "EMAIL" gives 3 here, the same code parseAuthType returns for it.
     */
    public static int parseAuthState(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "NONE": return 1;
            case "MAIN": return 2;
            case "EMAIL": return 3;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.AuthFragment.eState.".concat(name));
    }

    public static int parseCharAction(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "RESEND_TIME": return 1;
            case "CLEAR_TEMP_DATA": return 2;
            case "SAVE_TEMP_DATA": return 3;
            case "SAVE_CHAR": return 4;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.CharacterFragment.eAction.".concat(name));
    }

    /**
     * Returns the code that characterStateName maps back to the same name; an unknown name raises
     * IllegalArgumentException with the name appended to the message.
     */
    public static int parseCharState(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        switch (name) {
            case "NONE": return 1;
            case "MAIN": return 2;
            case "PASSWORD": return 3;
            case "PASSWORD_CODE": return 4;
            case "NEW_CHAR": return 5;
        }
        throw new IllegalArgumentException("No enum constant com.calledor.game.fragment.CharacterFragment.eState.".concat(name));
    }
}
