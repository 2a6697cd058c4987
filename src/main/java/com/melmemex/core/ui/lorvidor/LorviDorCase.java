/*
 * Plain data holder for one case entry, with every field starting at zero.
 */
package com.melmemex.core.ui.lorvidor;

public class LorviDorCase {

	public int id;
	public int rareLevel;
	public int modelId;
	public int cost;

	public LorviDorCase() {
		id = 0;
		rareLevel = 0;
		modelId = 0;
		cost = 0;
	}
}
