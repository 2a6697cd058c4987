/*
 * Holds one roulette win record: the prize's texts, item type, model id, two colors, and the
 * rotation and zoom used to render its picture, plus the name and model id of the roulette it came
 * from. The class has only setters and getters. The history list shows the date, the roulette name
 * and the name with its subname. The detail page picks a stored picture or a rendered snapshot
 * depending on the prize type.
 */
package com.melmemex.core.ui.donate;

public class DonateRouletteHistoryItem
{
	/**
	 * Strings default to empty, so the list's name line for an unset record is a single space
	 * (name + " " + subname).
	 */
	private String prizeName = "", prizeSubName = "", prizeDate = ""; // Текст.
	/**
	 * With the default ITEM_TYPE_NONE, the detail page loads a stored picture by the prize model
	 * id instead of requesting a snapshot. Every other type sends its value to the snapshot
	 * renderer.
	 */
	private DonateItem.eDonateItemType prizeType = DonateItem.eDonateItemType.ITEM_TYPE_NONE; // Тип.
    /**
     * Stays -1 until set. It is passed both to the stored-picture lookup and to the snapshot
     * request.
     */
    private int prizeModelId = -1; // Идентификатор модели для передачи в движок.
    private int prizeColor1 = 0, prizeColor2 = 0; // Цвет для компонентов вещи.
    /**
     * Default pose and zoom, handed to the snapshot request as they are. Each setter replaces one
     * value without checks.
     */
    private float prizeVecRotX = 20.0f, prizeVecRotY = 180.0f, prizeVecRotZ = 45.0f, prizeFZoom = 0.78f; // Трансформации.
	
	private String rouletteName = ""; // Текст рулетки.
	/**
	 * Used with DonateItemPictures to get the roulette picture on the detail page; -1 until set.
	 */
	private int rouletteModelId = -1;
	
//------------------------------------------------------------------------------------------------------------------------------

	public void setPrizeName(String val)
	{
		prizeName = val;
	}
	
	public String getPrizeName()
	{
		return prizeName;
	}
	
	public void setPrizeSubName(String val)
	{
		prizeSubName = val;
	}
	
	public String getPrizeSubName()
	{
		return prizeSubName;
	}
	
	public void setPrizeDate(String val)
	{
		prizeDate = val;
	}
	
	public String getPrizeDate()
	{
		return prizeDate;
	}
	
	public void setPrizeType(DonateItem.eDonateItemType val)
	{
		prizeType = val;
	}
	
	public DonateItem.eDonateItemType getPrizeType()
	{
		return prizeType;
	}
	
	public void setPrizeModelId(int val)
	{
		prizeModelId = val;
	}
	
	public int getPrizeModelId()
	{
		return prizeModelId;
	}
	
	public void setPrizeColor1(int val)
	{
		prizeColor1 = val;
	}
	
	public int getPrizeColor1()
	{
		return prizeColor1;
	}
	
	public void setPrizeColor2(int val)
	{
		prizeColor2 = val;
	}
	
	public int getPrizeColor2()
	{
		return prizeColor2;
	}
	
	public void setPrizeRotX(float val)
	{
		prizeVecRotX = val;
	}
	
	public float getPrizeRotX()
	{
		return prizeVecRotX;
	}
	
	public void setPrizeRotY(float val)
	{
		prizeVecRotY = val;
	}
	
	public float getPrizeRotY()
	{
		return prizeVecRotY;
	}
	
	public void setPrizeRotZ(float val)
	{
		prizeVecRotZ = val;
	}
	
	public float getPrizeRotZ()
	{
		return prizeVecRotZ;
	}

	public void setPrizeZoom(float val)
	{
		prizeFZoom = val;
	}
	
	public float getPrizeZoom()
	{
		return prizeFZoom;
	}
	
//------------------------------------------------------------------------------------------------------------------------------

	public void setRouletteName(String val)
	{
		rouletteName = val;
	}
	
	public String getRouletteName()
	{
		return rouletteName;
	}
	
	public void setRouletteModelId(int val)
	{
		rouletteModelId = val;
	}
	
	public int getRouletteModelId()
	{
		return rouletteModelId;
	}
}
