/*
 * Plain holder for one story entry, filled by FaqOrStoryList from each "storyList" object.
 */
package app.config;

public final class StoryItem
{
	public int id;
	public String topCaption;
	public String bottomCaption;
	public boolean isNew;
	public String detailsUrl;
	public String imageMiniUrl;
	public String imageFullUrl;

	public StoryItem()
	{
	}
}
