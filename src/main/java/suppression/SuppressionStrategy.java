/*
 * Attaches one throwable to another as suppressed through the method SuppressedMethods found,
 * doing nothing when none was found, and creates a new ActionMode2 logger on each createLogger
 * call.
 */
package suppression;

import logging.ActionMode2;
import logging.Logger;

import java.lang.reflect.Method;

public class SuppressionStrategy {
   public void addSuppressed(Throwable cause, Throwable exception) {
      try {
         io.sentry.util.a_2.s(cause, "cause");
         io.sentry.util.a_2.s(exception, "exception");
         Method method = SuppressedMethods.addSuppressedMethod;
         if (method != null) {
            method.invoke(cause, new Object[]{exception});
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

   }

   public Logger createLogger() {
      return new ActionMode2();
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
