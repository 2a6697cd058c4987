package common;

/**
 * The vehicle colour palette (256 entries, by colour number): a name for each (the colours the
 * boats screens offer by their own names, the others by number) and its ARGB value (the offered
 * ones in their own shade, the others a neutral grey).
 */
public final class ColorPalette
{
	public static final String[] names = new String[256];
	public static final int[] colors = new int[256];

	static
	{
		for (int i = 0; i < 256; i++)
		{
			names[i] = "Цвет " + i;
			colors[i] = 0xFF808080;
		}
		names[0] = "Чёрный";
		colors[0] = 0xFF000000;
		names[1] = "Белый";
		colors[1] = 0xFFF5F5F5;
		names[2] = "Голубой";
		colors[2] = 0xFF2A77A1;
		names[3] = "Красный";
		colors[3] = 0xFF840410;
		names[5] = "Розовый";
		colors[5] = 0xFFE46EA0;
		names[6] = "Жёлтый";
		colors[6] = 0xFFF5C40A;
		names[79] = "Синий";
		colors[79] = 0xFF1F2E8C;
		names[128] = "Зелёный";
		colors[128] = 0xFF3A8A3A;
		names[211] = "Серый";
		colors[211] = 0xFF7A7A7A;
	}
}
