/*
 * Stand-in for the VK Android SDK's permission scopes (com.vk.api.sdk.auth.VKScope), see VK.java: only
 * the scope the launcher asks for.
 */
package com.vk.api.sdk.auth;

public enum VKScope {
    EMAIL
}
