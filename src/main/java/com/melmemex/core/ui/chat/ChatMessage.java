/*
 * Plain data for one chat row: its colour, a one-character type label and the message text.
 */
package com.melmemex.core.ui.chat;

public class ChatMessage {
    public int hexColor;
    public char wordType;
    public String message;

    public ChatMessage(int hexColor, char wordType, String message) {
        this.hexColor = hexColor;
        this.wordType = wordType;
        this.message = message;
    }
}
