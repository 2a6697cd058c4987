/*
 * Stand-in for the VK Android SDK's sign-in callback (com.vk.api.sdk.auth.VKAuthCallback), see VK.java.
 */
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
