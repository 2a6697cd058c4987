/*
 * Runnable that performs one of several deferred jobs chosen by mode; owner, payload and extra
 * mean different things in each mode. The jobs include handing a loaded typeface to a FontCallback
 * and passing a value to a g0.a_2 listener. Others run a Callable and post its result back through
 * a Handler as a mode-1 task, or deliver a network response or error and then finish the request.
 * The rest forward data-binder changes and events, send a list of chat messages at a fixed pace,
 * or show a screen with a text property.
 */
package app.font.loader;

import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.r_2;

import app.binding.DataBinder;
import app.common.IntCounter;
import app.events.DataEvent;
import app.font.FontCallback;
import app.notifications.NotificationView;
import app.requests.ErrorListener;
import app.requests.FontRequestEntry;
import app.requests.PendingRequest;
import app.requests.ResponseListener;
import app.touchpad.DelayedReset;
import app.ui.BaseScreen;
import app.ui.ChatService;
import app.util.FontTaskState;

import com.nornerel.core.ui.hud.ChatManager;
import com.calledor.game.MainActivity;

import transport.backend.ActivityRef;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/** @noinspection ALL*/
public final class DispatchTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DispatchTask(Object owner, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Mode 3 task: payload is the request, extra is its response, and owner is an optional
     * Runnable run after delivery.
     */
    public DispatchTask(s1.h_2 request, r1.o_2 response, androidx.appcompat.widget.j_2 callback) {
        this.mode = 3;

        this.payload = request;
        this.extra = response;
        this.owner = callback;
    }

    @Override
    public final void run() {
        String message;
        switch (mode) {
            case 0:
                FontTaskState it = (FontTaskState)payload;
                final Typeface face = (Typeface)extra;
                final FontCallback cb = (FontCallback)it.callback;
                if (cb != null) {
                    cb.onTypefaceLoaded(face);
                }
                return;
            case 1:
                ((g0.a_2)payload).b(extra);
                return;
            case 2:
                Object result = null;
                try {
                    // Any exception from the callable is swallowed, leaving result null, and the
                    // listener is still called with null.
                    result = ((Callable<?>)payload).call();
                } catch (Exception ignore) {
                }

                final g0.a_2 listener = (g0.a_2)extra;
                ((Handler)owner).post(new DispatchTask(this, listener, result, 1));
                return;
            case 3:
                exit: {
                    boolean canceled;
                    // The cancel flag is read under the request's lock e. A canceled request is
                    // finished with a cancel marker, and neither the listeners nor owner run.
                    synchronized (((s1.h_2)payload).e) {
                        canceled = ((s1.h_2)payload).j;
                    }
                    if (canceled) {
                        ((s1.h_2)payload).c("canceled-at-delivery");
                        return;
                    }

                    // A null d in the response means success; otherwise d holds the error.
                    if (((r1.o_2)extra).d == null) {
                        PendingRequest request;
                        synchronized (((s1.h_2)payload).o) {
                            request = ((s1.h_2)payload).p;
                        }

                        if (request != null) {
                            final r_2 mgr = (r_2)request.owner;

                            // The outstanding-request count b drops on both success and error, and
                            // the retry delay below reads it after this decrement.
                            --mgr.b;
                            // Results are delivered only while the request's screen is still
                            // registered in c_3.
                            if (((n.b_2)mgr.c_3).containsKey((BaseScreen)request.screen)) {
                                // Re-encoding as ISO-8859-1 and decoding as UTF-8 restores text
                                // whose UTF-8 bytes were read one char per byte, e.g. "Ã©" becomes
                                // "é".
                                final String response = new String(((String)((r1.o_2)extra).b).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                                // Only the first response per cacheKey is stored; later ones do
                                // not overwrite it.
                                if (!((n.b_2)mgr.e).containsKey((String)request.cacheKey)) {
                                    ((n.b_2)mgr.e).put((String)request.cacheKey, response);
                                }
                                if (request.responseListener != null) {
                                    ((ResponseListener)request.responseListener).onResponse(response);
                                }
                            }
                            // The done message is shown even when the screen is no longer
                            // registered.
                            if (request.notifyOnDone) {
                                ((ChatService)((MainActivity)mgr.g).getService(ChatService.class)).showMessage((String)request.message);
                            }
                        }

                        break exit;
                    }

                    final r1.p error = (r1.p)((r1.o_2)extra).d;

                    FontRequestEntry entry;
                    synchronized (((s1.h_2)payload).e) {
                        entry = ((s1.h_2)payload).f;
                    }
                    if (entry != null) {
                        final r_2 mgr = entry.owner;

                        --mgr.b;
                        if (((n.b_2)mgr.c_3).containsKey(entry.screen)) {
                            message = "null";
                            try {
                                // The message is errors[0].message from the JSON error body.
                                // Without a body the error class's simple name is used. On a
                                // JSONException or an empty name it stays "null".
                                if (error.a != null && error.a.a != null) {
                                    message = new JSONObject(new String(error.a.a, StandardCharsets.UTF_8)).getJSONArray("errors").getJSONObject(0).getString("message");
                                } else {
                                    message = ((String)error.getClass().getSimpleName()).isEmpty() ? message : ((String)error.getClass().getSimpleName());
                                }
                            } catch (JSONException ignore) {
                            }
                            Log.d("appdev", String.format("Volley error: %s on %s", message, entry.url));

                            if (entry.errorListener != null) {
                                ((ErrorListener)entry.errorListener).onError();
                            } else {
                                // Retry later, waiting longer while more requests are outstanding
                                ((Handler)mgr.f).postDelayed(new DelayedReset(entry, 8), (mgr.b + 1) * 2000L);
                                break exit;
                            }
                        }

                        if (entry.notifyOnDone) {
                            ((ChatService)((MainActivity)mgr.g).getService(ChatService.class)).showMessage((String)entry.url);
                        }
                    }
                }

                // An intermediate response is marked with a() instead of being finished with
                // c("done"). Either way, the owner Runnable runs afterwards.
                if (((r1.o_2)extra).a) {
                    ((s1.h_2)payload).a("intermediate-response");
                } else {
                    ((s1.h_2)payload).c("done");
                }

                final Runnable op = (Runnable)owner;
                if (op != null) {
                    op.run();
                }
                return;
            case 4:
                if ((View)extra != null) {
                    ((NotificationView)owner).getClass();
                }
                return;
            case 5:
                ((DataBinder)payload).listener.onDataChanged((DataBinder)payload, (Map)extra);
                return;
            case 6:
                ((DataBinder)payload).listener.onEvent((DataBinder)payload, (DataEvent)extra);
                return;
            case 7:
                // Sends the message at index value and re-posts this task every 1200 ms until the
                // list is used up or the manager is inactive, then clears sending. With three
                // messages, sends happen at 0, 1200 and 2400 ms, and the run at 3600 ms clears the
                // flag.
                if (((ChatManager)owner).isActive() && ((IntCounter)payload).value < ((ArrayList)extra).size()) {
                    ((ChatManager)owner).sendMessage((String)((ArrayList)extra).get(((IntCounter)payload).value));
                    ++((IntCounter)payload).value;
                    ((ChatManager)owner).handler.postDelayed(this, 1200L);
                } else {
                    ((ChatManager)owner).sending = false;
                }
                return;
            default:
                // The default mode shows the screen held in extra with a single "text" property
                // holding payload, using the activity's configured screen style.
                final LinkedList<Pair<String, String>> properties = new LinkedList<>();
                properties.add(new Pair<>("text", (String)payload));

                final MainActivity activity = (MainActivity)((ActivityRef)owner).activity;
                final BaseScreen screen = (BaseScreen)extra;

                activity.uiController.show(screen, activity.config.screenStyle, properties, false, false, null, null);
        }
    }
}
