/*
 * Holds the feed endpoint URLs that JsonAppManagerImpl builds its GET requests from, plus an API
 * key string. Most URLs end in an open sign= or id= parameter that the caller appends to. The
 * harmony URL instead carries two tokens replaced by signs, and the diary list URL takes no
 * parameter.
 */
package com.lorneto.android.astroloji.constants;

public class AppConstants {

	/**
	 * getHoroscope appends the raw sign to this prefix.
	 */
	public static final String HoroscopeProperties = "http://horoscope-feed.example/index.php?act=json&section=horoscope&sign=";

	public static final String DailyHoroscopeAnalysis = "http://horoscope-feed.example/index.php?act=json&section=daily&sign=";

	public static final String MonthlyHoroscopeAnalysis = "http://horoscope-feed.example/index.php?act=json&section=montly_astro_analysis&sign=";

	public static final String YearlyHoroscopeAnalysis = "http://horoscope-feed.example/index.php?act=json&section=yearly_astro_analysis&sign=";

	/**
	 * $1 and $2 are plain text, not regex groups; getHarmonyHoroscope fills them with
	 * String.replace.
	 */
	public static final String HarmonyHoroscope = "http://horoscope-feed.example/index.php?act=json&section=harmony&horoscope1=$1&horoscope2=$2";

	public static final String RisingHoroscope = "http://horoscope-feed.example/index.php?act=json&section=rising&sign=";

	/**
	 * Used as is; the response lists every diary entry under a news key.
	 */
	public static final String AstroDiaryList = "http://horoscope-feed.example/index.php?act=json&section=astro_diary_list";

	public static final String AstroDiary = "http://horoscope-feed.example/index.php?act=json&section=astro_diary&id=";

	public static final String FlurryApiKey = "YOUR_FLURRY_API_KEY";

}
