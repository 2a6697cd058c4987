/*
 * Stand-in for the VK Android SDK's access token (com.vk.api.sdk.auth.VKAccessToken), see VK.java: built
 * from the sign-in result's parameters; only the getters the launcher calls.
 */
package com.vk.api.sdk.auth;

import java.util.Map;

public final class VKAccessToken {
    private final String accessToken;
    private final String email;

    public VKAccessToken(Map<String, String> params) {
        accessToken = params.get("access_token");
        email = params.get("email");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }
}
