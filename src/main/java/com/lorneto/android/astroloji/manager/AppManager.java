/*
 * Declares the content lookups the app needs: four per-sign horoscope views, a two-sign harmony
 * lookup, a rising-sign view, and the astro diary list plus single entry. Every method may throw,
 * though the JSON implementation catches its errors and returns empty objects instead.
 */
package com.lorneto.android.astroloji.manager;

import com.lorneto.android.astroloji.model.AstroDiary;
import com.lorneto.android.astroloji.model.AstroDiaryList;
import com.lorneto.android.astroloji.model.DailyHoroscope;
import com.lorneto.android.astroloji.model.HarmonyHoroscope;
import com.lorneto.android.astroloji.model.Horoscope;
import com.lorneto.android.astroloji.model.MonthYearHoroscope;
import com.lorneto.android.astroloji.model.RisingHoroscope;

/**
 * Access to horoscope and astro diary content.
 */
public interface AppManager {

	public Horoscope getHoroscope(String sign) throws Exception;

	public DailyHoroscope getDailyHoroscope(String sign) throws Exception;

	/**
	 * Monthly and yearly results share the MonthYearHoroscope type.
	 */
	public MonthYearHoroscope getMonthlyHoroscope(String sign) throws Exception;

	public MonthYearHoroscope getYearlyHoroscope(String sign) throws Exception;

	public HarmonyHoroscope getHarmonyHoroscope(String horoscope1,
			String horoscope2) throws Exception;

	public RisingHoroscope getRisingHoroscope(String sign) throws Exception;
	
	public AstroDiaryList getAstroDiaryList() throws Exception;
	
	/**
	 * The JSON implementation appends this value to the diary URL as its id parameter.
	 */
	public AstroDiary getAstroDiary(Integer index) throws Exception;

}
