/*
 * Stand-in for the native game engine (the .so), which can't be had. Its natives land in shadows that
 * call record(); its calls into Java (Show, Hide, UpdateData, ... on the managers the activity holds)
 * come from script lines: "<Manager>.<method> <arg>..." where Manager is the class name (simple, or
 * qualified where two share it) of a manager field of the game activity or of a screen in its registry
 * (InterfacesManager), or "activity" for the activity itself, and each argument is a
 * number (an int also as 0xAARRGGBB), true/false, one character, an enum constant's name, or text
 * ("quoted" when it has spaces; \n and \t stand for a line break and a tab). "set <Manager>.<field>
 * <value>" writes a field of it (a static one too), as the engine fills a screen's request before it
 * opens the screen. "callback" for a listener the engine is handed makes one whose calls are
 * recorded like natives. "fragment <class>" opens a screen that the engine opens itself, as it does:
 * made by the class's Companion.newInstance(), added over the game (front layer) on the back stack, so
 * that the activity's onBackFragment closes it. Test class path only.
 */
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.views.BaseInterface;

public final class Engine {
    /** The native calls the client made, and the calls of the script's callbacks: "Class.method(arg, ...)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private Engine() {
    }

    public static void reset() {
        calls.clear();
    }

    /** Called by the shadows of classes with natives. */
    public static void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            if (args[i] instanceof Bitmap) sb.append(((Bitmap) args[i]).getWidth()).append('x').append(((Bitmap) args[i]).getHeight()).append(" bitmap");
            else sb.append(args[i] instanceof byte[] ? ((byte[]) args[i]).length + " bytes" : String.valueOf(args[i]));
        }
        calls.add(sb.append(')').toString());
    }

    /** Runs one engine script line (tokens already split). */
    static void run(Activity activity, List<String> tokens) throws Exception {
        String call = tokens.get(0);
        if (call.equals("set")) {
            set(activity, tokens.get(1), tokens.get(2));
            return;
        }
        int dot = call.lastIndexOf('.');
        String target = call.substring(0, dot);
        String name = call.substring(dot + 1);
        List<String> args = tokens.subList(1, tokens.size());
        Object receiver = target.equals("activity") ? activity : manager(activity, target);
        for (Method method : receiver.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) values[i] = convert(args.get(i), types[i]);
                method.invoke(receiver, values);
                return;
            }
        }
        throw new NoSuchMethodException(target + "." + name + " with " + args.size() + " arguments");
    }

    private static void set(Activity activity, String member, String value) throws Exception {
        int dot = member.lastIndexOf('.');
        Object receiver = manager(activity, member.substring(0, dot));
        Field field = receiver.getClass().getField(member.substring(dot + 1));
        field.set(receiver, convert(value, field.getType()));
    }

    /** Runs a "fragment <class>" script line. */
    static void openFragment(NvEventQueueActivity activity, String className) throws Exception {
        Object companion = Class.forName(className).getField("Companion").get(null);
        Fragment fragment = (Fragment) companion.getClass().getMethod("newInstance").invoke(companion);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.front_ui_layout, fragment).addToBackStack(null).commit();
    }

    static Object manager(Activity activity, String name) throws Exception {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (named(field.getType(), name)) {
                    field.setAccessible(true);
                    return field.get(activity);
                }
            }
        }
        BaseInterface[] screens = ((NvEventQueueActivity) activity).getInterfacesManager().interfaces;
        for (BaseInterface screen : screens) {
            if (named(screen.getClass(), name)) return screen;
        }
        throw new NoSuchFieldException("the game activity holds no " + name);
    }

    private static boolean named(Class<?> type, String name) {
        return type.getSimpleName().equals(name) || type.getName().equals(name);
    }

    private static Object convert(String value, Class<?> type) {
        if ((type == int.class || type == Integer.class) && value.startsWith("0x")) return (int) Long.parseLong(value.substring(2), 16);
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == char.class || type == Character.class) return value.charAt(0);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        if (type == byte.class || type == Byte.class) return Byte.parseByte(value);
        if (type == String.class) return value.replace("\\n", "\n").replace("\\t", "\t");
        if (type.isEnum()) return Enum.valueOf(type.asSubclass(Enum.class), value);
        if (type == byte[].class) return GameServer.fields(Arrays.asList(value.split(",")));
        if (type.isInterface() && value.equals("callback")) {
            Object identity = new Object();
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) return method.invoke(identity, args);
                record(type.getSimpleName() + "." + method.getName(), args == null ? new Object[0] : args);
                return null;
            });
        }
        throw new IllegalArgumentException("no script form for " + type.getName());
    }
}
