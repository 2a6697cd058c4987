/*
 * Scans Throwable's public methods once, when the class loads, and keeps in addSuppressedMethod
 * the first whose name check against "addSuppressed" and one-parameter check against Throwable
 * both pass; with none, the field stays null and SuppressionStrategy skips the call.
 */
package suppression;

import java.lang.reflect.Method;

final class SuppressedMethods {
   public static final SuppressedMethods instance = new SuppressedMethods();
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      io.sentry.util.a_2.r(methods, "throwableMethods");
      Method found = null;

      for (Method method : methods) {
         boolean matches;
         if (io.sentry.util.a_2.g(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            io.sentry.util.a_2.r(parameterTypes, "it.parameterTypes");
            // Methods without exactly one parameter pass null on as their first type.
            Object firstType = parameterTypes.length == 1 ? parameterTypes[0] : null;
            matches = io.sentry.util.a_2.g(firstType, Throwable.class);
         } else {
            matches = false;
         }

         if (matches) {
            found = method;
            break;
         }
      }

      addSuppressedMethod = found;

      // getSuppressed is searched for but the result is not kept
      for (int i = 0; i < methods.length && !io.sentry.util.a_2.g(methods[i].getName(), "getSuppressed"); i++) {
      }
   }
}
