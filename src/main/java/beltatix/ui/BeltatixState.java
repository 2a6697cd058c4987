package beltatix.ui;

/**
 * Screens of the beltatix UI. Each constant's ordinal follows this order.
 */
public enum BeltatixState
{
	bMain,
	bCards,
	bActions,
	bAmount,
	bFine;
}
