/*
 * Plain holder for one FAQ entry's caption and text, filled by FaqDatabase.putData.
 */
package com.calledor.game.structures;

public class FaqInfo
{
    public String caption;
    public String text;

    public FaqInfo()
    {
    }
}
