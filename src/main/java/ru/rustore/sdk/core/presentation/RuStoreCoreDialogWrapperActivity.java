/*
 * Activity that starts a confirmation PendingIntent for a result and relays the outcome to a
 * ResultReceiver. onCreate reads the receiver from the RESULT_RECEIVER extra and the PendingIntent
 * from CONFIRMATION_PENDING_INTENT, then launches the intent's IntentSender with request code 0.
 * onActivityResult sends the returned code and extras back through that receiver and finishes. If
 * no activity can handle the sender, code 2 is sent with no extras. Both extras must be present,
 * or creation fails with IllegalArgumentException.
 */
package ru.rustore.sdk.core.presentation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;

import io.sentry.util.a_2;

public final class RuStoreCoreDialogWrapperActivity extends Activity {
    /**
     * Set in onCreate from the launching intent and read by both result paths. It must be assigned
     * before any result can be forwarded.
     */
    public ResultReceiver resultReceiver;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the one used when the sender is launched, is relayed; other codes
        // are ignored.
        if (requestCode == 0) {
            // A result Intent can be null, for example when the launched screen sets no data, and
            // then null extras are sent.
            Bundle extras = data == null ? null : data.getExtras();
            Log.d("RuStoreCoreDialogWrapperActivity", "Finishing RuStoreCoreDialogWrapperActivity");
            ResultReceiver resultReceiver = this.resultReceiver;
            if (resultReceiver != null) {
                resultReceiver.send(resultCode, extras);
                finish();
            } else {
                a_2.H0("resultReceiver");
                throw null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("RESULT_RECEIVER");
        if (parcelableExtra != null) {
            this.resultReceiver = (ResultReceiver) parcelableExtra;
            // The sender is launched only on first creation. After recreation, savedInstanceState
            // is non-null, so it is not started twice, and the pending result still arrives
            // through onActivityResult.
            if (savedInstanceState == null) {
                Parcelable parcelableExtra2 = getIntent().getParcelableExtra("CONFIRMATION_PENDING_INTENT");
                if (parcelableExtra2 == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                PendingIntent pendingIntent = (PendingIntent) parcelableExtra2;
                try {
                    // Request code 0 with no fill-in intent and zero flag mask, values and extra
                    // flags.
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 0, null, 0, 0, 0);
                    return;
                } catch (ActivityNotFoundException exception) {
                    Log.d("RuStoreCoreDialogWrapperActivity", "Finishing RuStoreCoreDialogWrapperActivity");
                    ResultReceiver resultReceiver = this.resultReceiver;
                    if (resultReceiver != null) {
                        // Code 2 reports that no activity could handle the sender, and the
                        // activity finishes instead of waiting.
                        resultReceiver.send(2, null);
                        finish();
                        return;
                    }
                    a_2.H0("resultReceiver");
                    throw null;
                } catch (IntentSender.SendIntentException sendException) {
                    // SendIntentException is checked, so rethrow propagates it unchanged from
                    // onCreate.
                    throw rethrow(sendException);
                }
            }
            return;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
