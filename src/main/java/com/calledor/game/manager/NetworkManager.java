/*
 * Sends GET requests and image loads for UI screens (LauncherUI). It keeps one Volley queue and
 * one list of Glide targets per screen, so everything a screen started can be cancelled together.
 * Every request URL gets the current account id, session hash and device identifiers from
 * AuthManager. String responses are re-decoded as UTF-8, cached by their unprocessed URL, and
 * delivered only while the owning screen still has a queue. Failed requests are retried after one
 * second until the error listener declines, and requests with showLoader register and release a
 * LoadingFragment reference keyed by the processed URL.
 */
package com.calledor.game.manager;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.utils.URLEncodedUtils;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.fragment.LauncherUI;
import com.calledor.game.fragment.LoadingFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NetworkManager {

    private final MainActivity mContext;
    /**
     * An owner's presence here is what lets responses and retries through, so removing it silences
     * late callbacks for that screen.
     */
    private final ArrayMap<LauncherUI, RequestQueue> mQueueMap;
    /**
     * Glide targets still waiting for an image, per owner; onResourceReady delivers only while the
     * owner has an entry.
     */
    private final ArrayMap<LauncherUI, ArrayList<Target<?>>> mImageQueueMap;
    /**
     * Bodies are keyed by the URL before parameters are added, so two requests to the same URL
     * with different parameters share one entry.
     */
    private final ArrayMap<String, String> mCacheMap;
    /**
     * Main-thread handler used to delay retries by one second.
     */
    private final Handler mHandler;

    public NetworkManager(MainActivity context) {
        mContext = context;
        mQueueMap = new ArrayMap<>();
        mImageQueueMap = new ArrayMap<>();
        mCacheMap = new ArrayMap<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url) {
        // Defaults: no parameters, no cache read, loader shown, 3000 ms timeout, no listeners.
        addStringRequestToQueue(startObject, url, null, false, true, 3000L, null, null);
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url, boolean cache) {
        addStringRequestToQueue(startObject, url, null, cache, true, 3000L, null, null);
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url, boolean cache, boolean showLoader, long timeout) {
        addStringRequestToQueue(startObject, url, null, cache, showLoader, timeout, null, null);
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url, List<NameValuePair> parameters, boolean cache) {
        addStringRequestToQueue(startObject, url, parameters, cache, true, 3000L, null, null);
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url, List<NameValuePair> parameters, boolean cache, boolean showLoader, long timeout) {
        addStringRequestToQueue(startObject, url, parameters, cache, showLoader, timeout, null, null);
    }

    public void addStringRequestToQueue(LauncherUI startObject, String url, List<NameValuePair> parameters, boolean cache, boolean showLoader, StringResponseListener responseListener, StringErrorListener errorListener) {
        addStringRequestToQueue(startObject, url, parameters, cache, showLoader, 3000L, responseListener, errorListener);
    }

    public void addStringRequestToQueue(final LauncherUI startObject, final String url, final List<NameValuePair> parameters, final boolean cache, final boolean showLoader, final long timeout, final StringResponseListener responseListener, final StringErrorListener errorListener) {
        // The cache is read only on request, and a hit answers synchronously without touching the
        // network or the loader.
        if (cache && mCacheMap.containsKey(url)) {
            if (responseListener != null) {
                responseListener.onResponse(mCacheMap.get(url));
            }
        } else {
            // Absolute deadline; each retry passes the time left until it as the new timeout, so
            // 3000 ms becomes at most about 2000 ms after the first one-second retry delay.
            final long curTicks = System.currentTimeMillis() + timeout;
            RequestQueue queue = getQueueFromObject(startObject);
            final String processedUrl = getProcessedUrl(url, parameters);
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Responses arriving after removeAllObjectRequests are dropped here, but the
                    // loader reference below is released either way.
                    if (mQueueMap.containsKey(startObject)) {
                        // Takes the response's characters as ISO-8859-1 bytes and decodes those
                        // bytes as UTF-8, recovering UTF-8 text that was read as Latin-1;
                        // characters above U+00FF become '?' in this step.
                        String target = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                        // Stored whether or not the caller asked for caching, and the first body
                        // is kept, so later responses for the same URL do not replace it until
                        // removeCacheFromUrl or clearCachedData.
                        if (!mCacheMap.containsKey(url)) {
                            mCacheMap.put(url, target);
                        }
                        if (responseListener != null) {
                            responseListener.onResponse(target);
                        }
                    }
                    if (showLoader) {
                        ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).removeReference(processedUrl);
                    }
                }
            };
            Response.ErrorListener errorListenerVolley = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (mQueueMap.containsKey(startObject)) {
                        Log.d("netdebug", String.format("Volley error: %s", volleyError.getMessage()));
                        // A null error listener means the request is retried; a listener returns
                        // true to retry or false to give up.
                        if ((errorListener == null) || (errorListener.onError(volleyError))) {
                            // One second later on the main thread, the loader reference for this
                            // attempt is released and the recursive call registers a new one.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (showLoader) {
                                        ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).removeReference(processedUrl);
                                    }

                                    // Re-checking the owner stops the retry loop when the screen's
                                    // requests were removed during the delay.
                                    if (mQueueMap.containsKey(startObject)) {
                                        addStringRequestToQueue(startObject, url, parameters, cache, showLoader, curTicks - System.currentTimeMillis(), responseListener, errorListener);
                                    }
                                }
                            }, 1000);
                            // Returning skips the release below, which the delayed runnable
                            // already performs.
                            return;
                        }
                    }
                    // Reached when the listener gives up or the owner was removed.
                    if (showLoader) {
                        ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).removeReference(processedUrl);
                    }
                }
            };
            StringRequest request = new StringRequest(Request.Method.GET, processedUrl, listener, errorListenerVolley);
            // request.getUrl() equals processedUrl, so the removeReference calls in both listeners
            // match this key.
            if (showLoader) {
                ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).addReference(request.getUrl(), timeout);
            }
            queue.add(request);
        }
    }

    public void removeObjectRequestsFromURL(LauncherUI startObject, final String url) {
        RequestQueue queue = mQueueMap.get(startObject);
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Prefix match, since stored URLs carry the appended query; passing a URL
                    // without parameters cancels every request to it whatever its parameters, and
                    // also any longer URL that starts with it.
                    if (request.getUrl().startsWith(url)) {
                        ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).removeReference(request.getUrl());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void addImageRequestToQueue(final LauncherUI startObject, final String url, final ImageResponseListener listener) {
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Results for owners whose image requests were removed are dropped; otherwise the
                // target leaves the owner's list once delivered.
                if (mImageQueueMap.containsKey(startObject)) {
                    listener.onResponse(resource);
                    getImageQueueFromObject(startObject).remove(this);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        // Registered before loading so removeAllImageRequests can clear it while Glide is still
        // working.
        getImageQueueFromObject(startObject).add(target);
        Glide.with(mContext)
                .load(url)
                .into(target);
    }

    public void clearCachedData() {
        mCacheMap.clear();
    }

    public void removeCacheFromUrl(String url) {
        while (mCacheMap.containsKey(url)) {
            mCacheMap.remove(url);
        }
    }

    public void removeAllObjectRequests(LauncherUI startObject) {
        RequestQueue requestQueue;
        // get returns null once the mapping is gone, so the body runs once for an existing queue:
        // each request's loader reference is released as it is cancelled, then the queue is
        // stopped and forgotten.
        while ((requestQueue = mQueueMap.get(startObject)) != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    ((LoadingFragment) mContext.GetUI(LoadingFragment.class)).removeReference(request.getUrl());
                    return true;
                }
            });
            requestQueue.stop();
            mQueueMap.remove(startObject);
        }
        // Image targets are cleared as well, detaching the owner from all pending network work.
        removeAllImageRequests(startObject);
    }

    public void removeAllImageRequests(LauncherUI startObject) {
        while (mImageQueueMap.containsKey(startObject)) {
            ArrayList<Target<?>> queue = mImageQueueMap.get(startObject);
            if (queue != null) {
                for (Target<?> target : queue) {
                    // Clearing a target cancels its pending Glide load.
                    Glide.with(mContext)
                            .clear(target);
                }
            }
            mImageQueueMap.remove(startObject);
        }
    }

    private RequestQueue getQueueFromObject(LauncherUI startObject) {
        if (!mQueueMap.containsKey(startObject)) {
            // Created lazily on the owner's first request; Volley.newRequestQueue also starts the
            // queue's worker threads.
            mQueueMap.put(startObject, Volley.newRequestQueue(mContext));
        }
        return mQueueMap.get(startObject);
    }

    private ArrayList<Target<?>> getImageQueueFromObject(LauncherUI startObject) {
        if (!mImageQueueMap.containsKey(startObject)) {
            mImageQueueMap.put(startObject, new ArrayList<>());
        }
        return mImageQueueMap.get(startObject);
    }

    private String getProcessedUrl(String url, List<NameValuePair> parameters) {
        // Ensures a separator before the query string.
        if (!url.endsWith("?")) {
            url += "?";
        }

        List<NameValuePair> processedParameters = new LinkedList<>();
        if (parameters != null)
            processedParameters.addAll(parameters);
        // Caller parameters come first, then auth fields read from AuthManager at build time; a
        // request built while logged out carries accountId -1. For example, parameter page=2
        // yields ?page=2&accountId=…&sessionHash=…&deviceHash=…&client=prod.
        processedParameters.add(new BasicNameValuePair("accountId", String.valueOf(mContext.getAuthManager().getAccountId())));
        processedParameters.add(new BasicNameValuePair("sessionHash", mContext.getAuthManager().getSessionHash()));
        processedParameters.add(new BasicNameValuePair("deviceHash", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID)));
        // oldDeviceHash is added only when AuthManager holds a launcher device hash.
        if (mContext.getAuthManager().getLauncherDeviceHash() != null) {
            processedParameters.add(new BasicNameValuePair("oldDeviceHash", mContext.getAuthManager().getLauncherDeviceHash()));
        }
        processedParameters.add(new BasicNameValuePair("client", "prod"));
        // URL-encodes each name and value in UTF-8 and joins the pairs with '&'.
        String paramString = URLEncodedUtils.format(processedParameters, StandardCharsets.UTF_8);
        url += paramString;
        return url;
    }

    public interface StringResponseListener {
        void onResponse(String response);
    }

    public interface StringErrorListener {
        /**
         * Returns true to schedule another attempt after one second, false to stop.
         */
        boolean onError(VolleyError volleyError);
    }

    public interface ImageResponseListener {
        void onResponse(Drawable response);
    }
}
