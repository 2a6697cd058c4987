/*
 * Stand-in for the VK Android SDK (com.vk.api.sdk, artifact com.vk:android-sdk-core), which the registry
 * does not serve: the members that the launcher's AuthFragment calls. login() asks for the VK sign-in
 * screen with request code 282, as the SDK does; there is no VK app or sign-in page here, so nothing
 * answers it and nobody is signed in. onActivityResult() reads a result the way the SDK does (the
 * "extra-token-data" query string, or else the extras themselves), so a test that hands in a result
 * itself signs that token in.
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class VK {
    /** The request code of the VK sign-in screen. */
    public static final int VK_APP_AUTH_CODE = 282;
    /** The error code handed to onLoginFailed when the sign-in was cancelled or came back without a token. */
    public static final int AUTH_CANCELED = 1;

    private VK() {
    }

    /** Asks the VK app for a sign-in with the given scopes; its answer comes to onActivityResult. */
    public static void login(Activity activity, Collection<VKScope> scopes) {
        ArrayList<String> names = new ArrayList<>();
        for (VKScope scope : scopes) names.add(scope.name().toLowerCase());
        Intent intent = new Intent("com.vkontakte.android.action.SDK_AUTH")
                .setPackage("com.vkontakte.android")
                .putStringArrayListExtra("extra-scopes", names);
        activity.startActivityForResult(intent, VK_APP_AUTH_CODE);
    }

    /**
     * Handles the VK sign-in result: false for any other request code; otherwise the callback hears of
     * the token (a RESULT_OK answer that carries an access_token and no error) or of the failure.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != VK_APP_AUTH_CODE) return false;
        Map<String, String> params = null;
        if (data != null && data.hasExtra("extra-token-data")) {
            params = new HashMap<>();
            Uri uri = Uri.parse("vk://auth?" + data.getStringExtra("extra-token-data"));
            for (String key : uri.getQueryParameterNames()) params.put(key, uri.getQueryParameter(key));
        } else if (data != null && data.getExtras() != null) {
            params = new HashMap<>();
            Bundle extras = data.getExtras();
            for (String key : extras.keySet()) params.put(key, String.valueOf(extras.get(key)));
        }
        VKAccessToken token = null;
        if (params != null && params.get("error") == null && params.get("access_token") != null) {
            token = new VKAccessToken(params);
        }
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onLogin(token);
        } else {
            callback.onLoginFailed(AUTH_CANCELED);
        }
        return true;
    }
}
