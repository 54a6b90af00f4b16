/*
 * Process-wide static state shared between screens: a width value and one list per content type.
 * Loaders fill these lists and adapters read them; for example, the event details screen clears
 * and refills arrEventDetails_Object before its pager reads it.
 */
package com.talleria.ksm.constant;

import com.talleria.ksm.Object.Event_Object;
import com.talleria.ksm.Object.Photo_Object;
import com.talleria.ksm.Object.Sabha_Location_Object;
import com.talleria.ksm.Object.Social_Object;
import com.talleria.ksm.Object.Tithi_Object;

import java.util.ArrayList;

public class Global {

	public static int width;
	public static ArrayList<Photo_Object> arrPhoto_Object = new ArrayList<Photo_Object>();
	public static ArrayList<Tithi_Object> arrTithi_Object = new ArrayList<Tithi_Object>();
	public static ArrayList<Event_Object> arrEvent_Object = new ArrayList<Event_Object>();
	public static ArrayList<Social_Object> arrSocial_Object = new ArrayList<Social_Object>();
	
	public static ArrayList<Event_Object> arrEventDetails_Object = new ArrayList<Event_Object>();
	public static ArrayList<Sabha_Location_Object> arrSabhaLocation_Object = new ArrayList<Sabha_Location_Object>();
}
