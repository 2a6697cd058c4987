/*
 * Handles two results for the sign-in view: the Google sign-in result passed to d, and the
 * server's JSON reply to an auth request passed to onResponse. d builds a request from the Google
 * ID token and the view's extraParams and sends it through the view, or shows an error dialog when
 * sign-in fails. onResponse either shows the reply's errors and restores the current screen, or
 * runs its actions in array order and then moves to the next screen and sub-state named in the
 * reply. The view's extraParams map is shared state: actions in onResponse fill or clear it, and
 * later Google requests in d read it.
 */
package app.ui;

import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calledor.game.R;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResponseListener;
import app.net.SessionStore;
import app.util.EnumUtils;

public final class AuthResponseHandler implements ResponseListener, androidx.activity.result.c_2 {
    public final AuthView screen;

    public AuthResponseHandler(AuthView authView) {
        this.screen = authView;
    }

    @Override
    public final void d(Object object) {
        androidx.activity.result.b_2 result = (androidx.activity.result.b_2) object;
        AuthView authView = this.screen;
        // The cast assumes d is only called with this result type; its b field is handed to
        // GoogleSignIn to read the signed-in account.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.b);
        try {
            // getResult rethrows the task's failure when it is an ApiException, so a failed or
            // cancelled sign-in goes to the dialog below.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            LinkedList list = new LinkedList<>();
            list.add(new Pair("type", "google"));
            list.add(new Pair("token", account.getIdToken()));
            // Server-supplied pairs follow type and token in the request; they come from action
            // type 3 in onResponse, which only stores String values under String keys, so these
            // casts hold.
            for (Object item : authView.extraParams.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                list.add(new Pair((String) entry.getKey(), (String) entry.getValue()));
            }
            authView.sendRequest(list);
        } catch (ApiException apiException) {
            apiException.printStackTrace();
            ((MessageDialog) authView.activity.getScreen(MessageDialog.class))
                    .showMessage(R.drawable.ic_launcher_alert, authView.activity.getResources().getString(R.string.launcher_google_error),
                    authView.activity.getResources().getString(R.string.launcher_understand), "", new DialogCallback(this, 0), null);
        }
    }

    @Override
    public final void onResponse(String response) {
        JSONObject jsonObject;
        boolean hasErrors;
        try {
            // A reply that is not a JSON object is only logged, and the screen stays as it is.
            jsonObject = new JSONObject(response);
            hasErrors = jsonObject.has("errors");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return;
        }
        AuthView authView = this.screen;
        try {
            // An errors field that is missing, null or an empty array falls through to the actions
            // below.
            if (hasErrors && !jsonObject.isNull("errors")) {
                JSONArray errors = jsonObject.getJSONArray("errors");
                if (errors.length() > 0) {
                    for (int i = 0; i < errors.length(); i++) {
                        JSONObject error = errors.getJSONObject(i);
                        // A missing type defaults to a dialog and a missing text to the generic
                        // unknown-error string. Every error is handled in turn, so errors of type
                        // email and pass mark both fields, and an unknown type is skipped.
                        String type = error.isNull("type") ? "dialog" : error.getString("type");
                        String text = error.isNull("text")
                                ? authView.activity.getResources().getString(R.string.launcher_unk_error)
                                : error.getString("text");
                        switch (type) {
                            case "dialog":
                                ((MessageDialog) authView.activity.getScreen(MessageDialog.class))
                                        .showMessage(R.drawable.ic_launcher_alert, text,
                                        authView.activity.getResources().getString(R.string.launcher_understand), "",
                                        new DialogCallback(this, 1), null);
                                break;
                            case "email":
                                authView.showFieldError(FieldType.EMAIL, 2, false, text);
                                break;
                            case "pass":
                                authView.showFieldError(FieldType.PASS, 2, false, text);
                                break;
                            case "repeat_pass":
                                authView.showFieldError(FieldType.PASS_REPEAT, 2, false, text);
                                break;
                            case "code":
                                authView.showFieldError(FieldType.CODE, 2, false, text);
                                break;
                            default:
                                break;
                        }
                    }
                    // After errors the current screen and sub-state are applied again, ignoring
                    // next_type, and the return means a reply carrying both errors and actions
                    // never runs the actions.
                    authView.setScreen(authView.screenState);
                    authView.applySubState(authView.subState);
                    return;
                }
            }
            if (jsonObject.has("actions") && !jsonObject.isNull("actions")) {
                JSONArray actions = jsonObject.getJSONArray("actions");
                if (actions.length() > 0) {
                    for (int i = 0; i < actions.length(); i++) {
                        JSONObject action = actions.getJSONObject(i);
                        // The type is upper-cased with Locale.ROOT before EnumUtils maps it to a
                        // code; only codes 1 to 4 do anything, and any other code is skipped.
                        int actionType = EnumUtils.parseAuthAction(action.getString("type").toUpperCase(Locale.ROOT));
                        if (actionType == 1) {
                            authView.resendCount = action.getInt("seconds");
                        } else if (actionType == 2) {
                            // Actions run in array order, so a clear placed after a data action
                            // drops the pairs that action just stored.
                            authView.extraParams.clear();
                        } else if (actionType == 3) {
                            Iterator<String> keys = action.getJSONObject("data").keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                authView.extraParams.put(key, action.getJSONObject("data").getString(key));
                            }
                        } else if (actionType == 4) {
                            SessionStore session = authView.activity.session;
                            int accountId = action.getInt("account_id");
                            // isTester counts as false when the field is absent.
                            session.save(action.getString("session_hash"), null, accountId,
                                    action.has("isTester") && action.getBoolean("isTester"));
                            // is_register picks the event name, register or auth, that is reported
                            // to all three analytics services.
                            if (action.has("is_register") && action.getBoolean("is_register")) {
                                YandexMetrica.reportEvent("REGISTER");
                                AppsFlyerLib.getInstance()
                                        .logEvent(authView.activity.getApplicationContext(), "register", new HashMap());
                                FirebaseAnalytics.getInstance(authView.activity.getApplicationContext()).logEvent("register", null);
                            } else {
                                YandexMetrica.reportEvent("AUTH");
                                AppsFlyerLib.getInstance()
                                        .logEvent(authView.activity.getApplicationContext(), "auth", new HashMap());
                                FirebaseAnalytics.getInstance(authView.activity.getApplicationContext()).logEvent("auth", null);
                            }
                            ((n.b_2) authView.activity.navigator.openScreens).clear();
                            authView.activity.startNextStep();
                        }
                    }
                }
            }
            int screenState = authView.screenState;
            int subState = authView.subState;
            // A missing or null next_type keeps the current screen; for example, a reply with only
            // next_subtype changes the sub-state alone.
            int nextScreen = jsonObject.has("next_type") && !jsonObject.isNull("next_type")
                    ? EnumUtils.parseAuthState(jsonObject.getString("next_type").toUpperCase(Locale.ROOT)) : screenState;
            int nextSubState = jsonObject.has("next_subtype") && !jsonObject.isNull("next_subtype")
                    ? EnumUtils.parseEmailState(jsonObject.getString("next_subtype").toUpperCase(Locale.ROOT)) : subState;
            authView.setScreen(nextScreen);
            authView.applySubState(nextSubState);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
