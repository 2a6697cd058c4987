/*
 * Static helpers for resource lookups, touch animators on views, a protobuf-tagged field
 * descriptor and names for small integer codes. Helpers without an activity parameter read
 * resources from NvEventQueueActivity.getInstance(), so that instance must exist when they run.
 */
package audio;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.jalnozo.devtech.NvEventQueueActivity;

import com.melmemex.core.managers.ButtonAnimator;

public abstract class ResourceUtils {
   /**
    * getDimension gives pixels as a float, so with a 16dp dimension at density 2.0 and value 100
    * the result is 68.
    */
   public static float subtractDimension(NvEventQueueActivity activity, int dimenId, float value) {
      return value - activity.getResources().getDimension(dimenId);
   }

   /**
    * Unlike subtractDimension, this rounds to whole pixels.
    */
   public static int getPixelDimension(int dimenId) {
      NvEventQueueActivity instance = NvEventQueueActivity.getInstance();
      return instance.getResources().getDimensionPixelSize(dimenId);
   }

   /**
    * getIdentifier returns 0 when no resource of that name and type exists in the activity's
    * package.
    */
   public static View findViewByResourceName(NvEventQueueActivity activity, Resources resources, String name, String type, ViewGroup parent) {
      int id = resources.getIdentifier(name, type, activity.getPackageName());
      return parent.findViewById(id);
   }

   /**
    * Marks the field with the given protobuf tag number before building it.
    */
   public static FieldDescriptor withTag(int tag, FieldDescriptor.Builder builder) {
      return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
   }

   public static String getStringRes(int resId) {
      NvEventQueueActivity instance = NvEventQueueActivity.getInstance();
      return instance.getResources().getString(resId);
   }

   public static void prepare() {
   }

   public static void setTextFromResource(NvEventQueueActivity activity, int resId, TextView view) {
      view.setText(activity.getResources().getString(resId));
   }

   /**
    * Setting the touch listener replaces any earlier one on the view; the two overloads below do
    * the same for other view types.
    */
   public static void attachImageTouch(NvEventQueueActivity activity, ImageView view) {
      ButtonAnimator listener = new ButtonAnimator(activity, view);
      view.setOnTouchListener(listener);
   }

   public static void attachLayoutTouch(NvEventQueueActivity activity, LinearLayout view) {
      ButtonAnimator listener = new ButtonAnimator(activity, view);
      view.setOnTouchListener(listener);
   }

   public static void attachTextTouch(NvEventQueueActivity activity, TextView view) {
      ButtonAnimator listener = new ButtonAnimator(activity, view);
      view.setOnTouchListener(listener);
   }

   public static int getIntegerRes(int resId) {
      NvEventQueueActivity instance = NvEventQueueActivity.getInstance();
      return instance.getResources().getInteger(resId);
   }

   /**
    * Each describe method maps codes from 1 up to a name and returns the four-letter string
    * "null", not a null reference, for anything else: describeStatus(4) is "INVALID_PAYLOAD",
    * describeStatus(0) is "null".
    */
   public static String describeDataSource(int value) {
      if (value == 1) {
         return "SOURCE";
      } else if (value == 2) {
         return "TRANSFORMED";
      } else {
         return value == 3 ? "NONE" : "null";
      }
   }

   public static String describeStatus(int value) {
      if (value == 1) {
         return "OK";
      } else if (value == 2) {
         return "TRANSIENT_ERROR";
      } else if (value == 3) {
         return "FATAL_ERROR";
      } else {
         return value == 4 ? "INVALID_PAYLOAD" : "null";
      }
   }

   public static String describeServiceMessage(int value) {
      if (value == 1) {
         return "INITIALIZE";
      } else if (value == 2) {
         return "SWITCH_TO_SOURCE_SERVICE";
      } else {
         return value == 3 ? "DECODE_DATA" : "null";
      }
   }

   public static String describeLoadStage(int value) {
      if (value == 1) {
         return "INITIALIZE";
      } else if (value == 2) {
         return "RESOURCE_CACHE";
      } else if (value == 3) {
         return "DATA_CACHE";
      } else if (value == 4) {
         return "SOURCE";
      } else if (value == 5) {
         return "ENCODE";
      } else {
         return value == 6 ? "FINISHED" : "null";
      }
   }
}
