package selection;

/**
 * Hears the action buttons of a list's rows (the list's adapter calls onAction with the row's id
 * and the button): the kind says which list made it, to be filled by kind as the lists come in.
 */
public final class SelectionListener
{
	public final Object owner;
	public final int kind;

	public SelectionListener(Object owner, int kind)
	{
		this.owner = owner;
		this.kind = kind;
	}

	public void onAction(int id, int action)
	{
		switch (kind)
		{
		}
	}
}
