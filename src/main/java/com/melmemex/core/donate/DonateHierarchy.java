/*
 * Static lists for each donate section, shared by the page fragments. The fragments copy a list
 * when they build an adapter, so later changes to these lists appear only when a page is rebuilt.
 */
package com.melmemex.core.donate;

import java.util.ArrayList;

public class DonateHierarchy {

    public static ArrayList 			mDiscountsList 			= new ArrayList();
    public static ArrayList     		mSkinsList 				= new ArrayList();
    public static ArrayList     		mVehiclesList 			= new ArrayList();
    public static ArrayList     		mVehiclesEcoList 		= new ArrayList();
    public static ArrayList     		mVehiclesMidList 		= new ArrayList();
    public static ArrayList     		mVehiclesHighList 		= new ArrayList();
    public static ArrayList     		mVehiclesMotoList 		= new ArrayList();
    public static ArrayList     		mRouletteList 			= new ArrayList();
    public static ArrayList    			mServicesList 			= new ArrayList();
    public static ArrayList     		mVipList 				= new ArrayList();

}
