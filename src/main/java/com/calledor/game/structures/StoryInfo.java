/*
 * Plain record for one story entry, filled field by field from JSON by StoryDatabase.putData.
 */
package com.calledor.game.structures;

public class StoryInfo
{
    public int id;
    public boolean isNew;
    public String captionTop;
    public String captionBottom;
    public String detailsUrl;
    public String imageMiniUrl;
    public String imageFullUrl;

    public StoryInfo()
    {
    }
}
