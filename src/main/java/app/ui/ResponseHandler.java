/*
 * Handles the server's JSON replies during character creation for a CreateCharacterScreen, and
 * also receives skin drawables for it. A reply with a non-empty errors array sends each error to a
 * dialog or to the matching form field, redraws the current step and stops there. Otherwise the
 * actions are applied in order: a cooldown, clearing or filling extra parameters, and on creation
 * analytics events plus a refresh and the removal of the character, cabinet and lobby screens.
 * After that the screen moves to next_type, or stays on its step. A reply that is not valid JSON
 * is dropped after its stack trace is printed.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import app.callback.DrawableCallback;
import app.callback.ResponseListener;
import app.util.EnumUtils;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calledor.game.R;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements DrawableCallback, ResponseListener {
   
   public final CreateCharacterScreen screen;

   public ResponseHandler(CreateCharacterScreen fragment) {
      this.screen = fragment;
   }

   @Override
   public final void onDrawableLoaded(Drawable drawable) {
      screen.skinImage.setImageDrawable(drawable);
   }


   @Override
   public final void onResponse(final String response) {

      JSONObject body;
      try {
         body = new JSONObject(response);
      }
      catch (JSONException ex) {
         ex.printStackTrace();
         return;
      }

      final CreateCharacterScreen screen = this.screen;

      try {
         // An errors key that is absent or null, or an empty array, falls through to action
         // handling.
         if (body.has("errors") && !body.isNull("errors")) {
            final JSONArray errors = body.getJSONArray("errors");
            if (errors.length() > 0) {
               for (int i = 0; i < errors.length(); i++) {
                  final JSONObject obj = errors.getJSONObject(i);
                  // isNull is also true for a missing key. An error object with neither type nor
                  // text therefore still shows a dialog with the generic unknown-error text.
                  final String type = obj.isNull("type") ? "dialog" : obj.getString("type");
                  final String text = obj.isNull("text") ? screen.activity.getResources().getString(
                      R.string.launcher_unk_error) : obj.getString("text");
                  // State 2 marks the field as erroneous
                  switch (type) {
                     case "dialog":
                        ((MessageDialog) screen.activity.getScreen(MessageDialog.class))
                            .showMessage(R.drawable.ic_launcher_alert, text,
                                         screen.activity.getResources().getString(R.string.launcher_understand),
                                         "", new ActionClickListener(this, 3), null);
                        break;
                     case "nickname":
                        screen.setFieldError(FormField.NICKNAME, 2, false, text);
                        break;
                     case "pass":
                        screen.setFieldError(FormField.PASS, 2, false, text);
                        break;
                     case "code":
                        screen.setFieldError(FormField.CODE, 2, false, text);
                        break;
                     case "promo":
                        screen.setFieldError(FormField.PROMO, 2, false, text);
                        break;
                     case "sex":
                        screen.setFieldError(FormField.SEX, 2, false, text);
                        break;
                     case "skin":
                        screen.setFieldError(FormField.SKIN, 2, false, text);
                        break;
                     case "rules":
                        screen.setFieldError(FormField.RULES, 2, false, text);
                        break;
                     // An unrecognised error type is skipped without any message.
                     default:
                        break;
                  }
               }
               // Redrawing the current step after every error is marked lets the field states
               // show. Returning here skips actions and next_type even when the reply also carries
               // them.
               screen.setStep(screen.currentStep);
               return;
            }
         }
         if (body.has("actions") && !body.isNull("actions")) {
            final JSONArray actions = body.getJSONArray("actions");
            if (actions.length() > 0) {
               for (int i = 0; i < actions.length(); i++) {
                  final JSONObject obj = actions.getJSONObject(i);
                  // 1: cooldown, 2: clear stored params, 3: store params, 4: character created
                  final int type = EnumUtils.parseCharAction(obj.getString("type").toUpperCase(Locale.ROOT));
                  if (type == 1) {
                     // getInt throws if seconds is missing, which stops the remaining actions.
                     screen.resendCooldown = obj.getInt("seconds");
                  }
                  else if (type == 2) {
                     screen.extraParams.clear();
                  }
                  else if (type == 3) {
                     // Every entry of data is put into extraParams under its own key. getString
                     // coerces numbers and booleans to text.
                     final Iterator<String> keys = obj.getJSONObject("data").keys();
                     while (keys.hasNext()) {
                        final String k = keys.next();
                        screen.extraParams.put(k, obj.getJSONObject("data").getString(k));
                     }
                  }
                  else if (type == 4) {
                     // Creation is reported as the same createchar event to three analytics
                     // libraries before any screen is touched.
                     YandexMetrica.reportEvent("createchar");
                     AppsFlyerLib.getInstance().logEvent(
                         screen.activity.getApplicationContext(), "createchar", new HashMap<>());
                     FirebaseAnalytics.getInstance(screen.activity.getApplicationContext()).logEvent(
                         "createchar", null);
                     final CharacterScreen charFragment = (CharacterScreen) screen.activity.getScreen(CharacterScreen.class);
                     // The refresh flag is set only on an inflated character screen.
                     if (charFragment.isInflated()) {
                        charFragment.needsRefresh = true;
                     }
                     // A refresh for the configured servers is requested before the character,
                     // cabinet and lobby screens are removed.
                     screen.activity.requests.refresh(screen.activity.config.servers);
                     screen.activity.removeScreen(CharacterScreen.class);
                     screen.activity.removeScreen(CabinetScreen.class);
                     screen.activity.removeScreen(LobbyScreen.class);
                  }
               }
            }
         }

         // Without next_type, or with a null one, the current step is redrawn. For example, a
         // next_type of "pass" reaches parseType as PASS.
         int actualType = body.has("next_type") && !body.isNull("next_type") ?
                          EnumUtils.parseType(body.getString("next_type").toUpperCase(Locale.ROOT)) :
                          screen.currentStep;

         screen.setStep(actualType);
      }
      catch (JSONException ex) {
         ex.printStackTrace();
      }
   }
}
