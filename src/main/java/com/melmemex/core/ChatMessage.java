/*
 * Holds one chat row: its ARGB color, a one-character type marker and the display text.
 */
package com.melmemex.core;

public class ChatMessage
{
    public int hexColor;
    public char wordType;
    public String message;

    public ChatMessage(int hexColor, char wordType, String message)
    {
        this.hexColor = hexColor;
        this.wordType = wordType;
        this.message = message;
    }
}
