/*
 * Z values that order the overlay screens; among siblings, a view with a higher Z is drawn above
 * lower ones. Values with a decimal part sit just above the screen they follow, such as
 * DIALOG_SETTINGS over DIALOG.
 */
package com.melmemex.core.util;

public class GlobalViewsZ {
	public static float SPEEDOMETR = 1f;
	public static float CHAT = 2f;
	public static float HUD = 3f;
	public static float QUEST = 3.5f;
	public static float DBD_STATS = 3.6f;
	public static float DBD_PROGRESS = 3.7f;
	public static float BUTTON_PANEL = 4f;
	public static float VOICE_BUTTON = 5f;
	public static float NOTY = 5.5f;
	public static float AUDIOSYSTEM_MENU = 6f;
	public static float AUDIOSYSTEM_SELECTOR = 7f;
	public static float RADIAL = 8f;
	public static float TAB = 9f;
	/**
	 * The three casino screens share 9.5, so Z alone does not order them against each other.
	 */
	public static float CASINO_APPLE = 9.5f;
	public static float CASINO_BINARY = 9.5f;
	public static float CASINO_ROULETTE = 9.5f;
	public static float DIALOG = 10f;
		public static float DIALOG_SETTINGS = 10.1f;
	public static float DONATE = 11f;
		public static float DONATE_DIALOG = 11.1f;
		public static float DONATE_DIALOG_DISCOUNT = 11.2f;
		public static float DONATE_ROULETTE_DIALOG = 11.3f;
	public static float LORVIDOR = 12f;
		public static float LORVIDOR_DIALOG = 12.1f;
		public static float LORVIDOR_DIALOG_PRIZE = 12.2f;
	public static float BELTATIX = 12.5f;
	public static float EVENT_OFFER = 12.6f;
	/**
	 * Falls between RADIAL and TAB, whatever its place in this list.
	 */
	public static float USERMENU = 8.1f;
	public static float AWAITING = 13f;
	public static float DARK_SCREEN = 14f;
}
