/*
 * Fetches horoscope and astro diary content from the JSON feed and maps it onto model objects.
 * Each method builds a URL from an AppConstants prefix and its argument, then runs a GET on a new
 * DefaultHttpClient. It reads the body to a string with HttpUtil, parses it with org.json, and
 * copies named fields into new model instances gathered with addItem. Single-record methods return
 * the first parsed record; getAstroDiaryList returns the whole collection. No Exception escapes:
 * failures are logged under TAG and the empty object made on entry is returned.
 */
package com.lorneto.android.astroloji.manager;

import android.util.Log;

import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.model.AstroDiary;
import com.lorneto.android.astroloji.model.AstroDiaryList;
import com.lorneto.android.astroloji.model.DailyHoroscope;
import com.lorneto.android.astroloji.model.HarmonyHoroscope;
import com.lorneto.android.astroloji.model.Horoscope;
import com.lorneto.android.astroloji.model.MonthYearHoroscope;
import com.lorneto.android.astroloji.model.RisingHoroscope;
import com.lorneto.android.astroloji.utility.HttpUtil;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of the AppManager interface that reads JSON over HTTP.
 */
public class JsonAppManagerImpl implements AppManager {

	/**
	 * Log tag shared by every catch block in this class.
	 */
	private static final String TAG = "Star Reader";

	@Override
	public Horoscope getHoroscope(String sign) {

		// Returned as is when the request or parse fails or the response has no entity. Callers
		// therefore get a Horoscope with default field values, never null.
		Horoscope myHoroscope = new Horoscope();

		try {
			// A new client per call; no connection state is kept between methods.
			HttpClient client = new DefaultHttpClient();

			// The sign is appended without URL encoding. new HttpGet throws
			// IllegalArgumentException for text that is not a valid URI, such as a sign with a
			// space, and the outer catch takes it.
			HttpGet get = new HttpGet(AppConstants.HoroscopeProperties + sign);

			try {

				// Network errors, JSONException and index errors from here to the return are
				// handled by the inner catch.
				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					// The body must be one JSON object. Wrapping makes it element 0 of an array,
					// so {"id":1,...} becomes {"Temp":[{"id":1,...}]}. A top-level array body
					// would nest one level deeper, and getJSONObject(0) would throw.
					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					// Same as i < length(); it runs once for a body holding a single object.
					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						Horoscope newHoroscope = new Horoscope();

						// getInt and getString throw JSONException for an absent key, and getInt
						// also throws for a value that cannot be read as a number. One missing or
						// bad field therefore aborts the parse and the empty Horoscope is
						// returned.
						newHoroscope.setId(JSONTemp.getJSONObject(i).getInt(
								"id"));

						newHoroscope.setGroup_id(JSONTemp.getJSONObject(i)
								.getInt("group_id"));

						newHoroscope
								.setHoroscope_alias(JSONTemp.getJSONObject(i)
										.getString("horoscope_alias"));

						newHoroscope
								.setHoroscope_period(JSONTemp.getJSONObject(i)
										.getString("horoscope_period"));

						newHoroscope.setHoroscope_name(JSONTemp
								.getJSONObject(i).getString("horoscope_name"));

						newHoroscope
								.setHoroscope_planet(JSONTemp.getJSONObject(i)
										.getString("horoscope_planet"));

						newHoroscope
								.setHoroscope_color(JSONTemp.getJSONObject(i)
										.getString("horoscope_color"));

						newHoroscope
								.setHoroscope_number(JSONTemp.getJSONObject(i)
										.getString("horoscope_number"));

						newHoroscope
								.setHoroscope_stone(JSONTemp.getJSONObject(i)
										.getString("horoscope_stone"));

						newHoroscope.setHoroscope_day(JSONTemp
								.getJSONObject(i).getString("horoscope_day"));

						newHoroscope
								.setHoroscope_properties(JSONTemp
										.getJSONObject(i).getString(
												"horoscope_properties"));

						newHoroscope
								.setHoroscope_women_properties(JSONTemp
										.getJSONObject(i)
										.getString(
												"horoscope_women_properties"));

						newHoroscope
								.setHoroscope_men_properties(JSONTemp
										.getJSONObject(i).getString(
												"horoscope_men_properties"));

						newHoroscope.setHoroscope_icon_url(JSONTemp
								.getJSONObject(i).getString(
										"horoscope_icon_url"));

						newHoroscope.setHoroscope_icon_alt_url(JSONTemp
								.getJSONObject(i).getString(
										"horoscope_icon_alt_url"));

						newHoroscope.setCreated(JSONTemp.getJSONObject(i)
								.getString("created"));

						newHoroscope.setPublished(JSONTemp.getJSONObject(i)
								.getInt("published"));

						myHoroscope.addItem(newHoroscope);

					}

					responseStringInputStream.close();
					// Returns element 0 of getAllItems() instead of myHoroscope. Success and
					// failure thus give different objects of the same type.
					return myHoroscope.getAllItems().get(0);
				}

			} catch (Exception e) {

				// Logs and falls through to the empty result.
				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			// Reached for errors before the inner try, such as a malformed URI.
			Log.e(TAG, e.toString());

		}

		return myHoroscope;
	}

	@Override
	public DailyHoroscope getDailyHoroscope(String sign) {

		// Same flow and failure result as getHoroscope; only the URL and the copied keys differ.
		DailyHoroscope myDailyHoroscope = new DailyHoroscope();

		try {

			HttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet(AppConstants.DailyHoroscopeAnalysis
					+ sign);

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					// As in getHoroscope, the daily body must be a single JSON object for this
					// wrapping to parse.
					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						DailyHoroscope newDailyHoroscope = new DailyHoroscope();

						// Keys are read by these exact names. A key the server renames throws
						// JSONException and yields the empty DailyHoroscope.
						newDailyHoroscope.setId(JSONTemp.getJSONObject(i).getInt("id"));

						newDailyHoroscope.setHoroscope_text(JSONTemp.getJSONObject(i).getString("horoscope_text"));

						newDailyHoroscope.setHoroscope_sms(JSONTemp.getJSONObject(i).getString("horoscope_sms"));

						newDailyHoroscope.setHoroscope_date(JSONTemp.getJSONObject(i).getString("horoscope_date"));

						newDailyHoroscope.setCreated(JSONTemp.getJSONObject(i).getString("created"));

						newDailyHoroscope.setPublished(JSONTemp.getJSONObject(i).getInt("published"));

						newDailyHoroscope.setHoroscope_name(JSONTemp.getJSONObject(i).getString("horoscope_name"));

						newDailyHoroscope.setHoroscope_alias(JSONTemp.getJSONObject(i).getString("horoscope_alias"));

						newDailyHoroscope.setHoroscope_period(JSONTemp.getJSONObject(i).getString("horoscope_period"));

						newDailyHoroscope.setHoroscope_icon_alt_url(JSONTemp.getJSONObject(i).getString("horoscope_icon_alt_url"));

						myDailyHoroscope.addItem(newDailyHoroscope);

					}
					
					responseStringInputStream.close();
					// Returns the first parsed record, not the collecting instance.
					return myDailyHoroscope.getAllItems().get(0);
				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myDailyHoroscope;

	}

	@Override
	public MonthYearHoroscope getMonthlyHoroscope(String sign) {

		// Differs from getYearlyHoroscope only in the URL prefix. Both fill MonthYearHoroscope
		// from the same keys, so a change to one parse loop must be copied to the other.
		MonthYearHoroscope myMonthYearHoroscope = new MonthYearHoroscope();

		try {
			HttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet(
					AppConstants.MonthlyHoroscopeAnalysis + sign);

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						MonthYearHoroscope newMonthHoroscope = new MonthYearHoroscope();

						newMonthHoroscope.setId(JSONTemp.getJSONObject(i)
								.getInt("id"));

						newMonthHoroscope
								.setCategory_alias(JSONTemp.getJSONObject(i)
										.getString("category_alias"));

						// horoscope_id must be numeric here, unlike the sign string sent in the
						// URL.
						newMonthHoroscope.setHoroscope_id(JSONTemp
								.getJSONObject(i).getInt("horoscope_id"));

						newMonthHoroscope.setType(JSONTemp.getJSONObject(i)
								.getString("type"));

						newMonthHoroscope.setContent_date(JSONTemp
								.getJSONObject(i).getString("content_date"));

						newMonthHoroscope.setContent_title(JSONTemp
								.getJSONObject(i).getString("content_title"));

						newMonthHoroscope.setContent_text(JSONTemp
								.getJSONObject(i).getString("content_text"));

						newMonthHoroscope.setContent_default(JSONTemp
								.getJSONObject(i).getString("content_default"));

						newMonthHoroscope.setCreated(JSONTemp.getJSONObject(i)
								.getString("created"));

						newMonthHoroscope.setPublished(JSONTemp.getJSONObject(
								i).getInt("published"));

						myMonthYearHoroscope.addItem(newMonthHoroscope);

					}

					responseStringInputStream.close();
					// First parsed record; on any failure the empty myMonthYearHoroscope is
					// returned below.
					return myMonthYearHoroscope.getAllItems().get(0);
				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myMonthYearHoroscope;

	}

	@Override
	public MonthYearHoroscope getYearlyHoroscope(String sign) {

		// Returned empty on any failure, as in the monthly lookup.
		MonthYearHoroscope myYearHoroscope = new MonthYearHoroscope();

		try {
			HttpClient client = new DefaultHttpClient();

			// Only this prefix separates the yearly request from the monthly one.
			HttpGet get = new HttpGet(
					AppConstants.YearlyHoroscopeAnalysis + sign);

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						MonthYearHoroscope newMonthHoroscope = new MonthYearHoroscope();

						newMonthHoroscope.setId(JSONTemp.getJSONObject(i)
								.getInt("id"));

						newMonthHoroscope
								.setCategory_alias(JSONTemp.getJSONObject(i)
										.getString("category_alias"));

						newMonthHoroscope.setHoroscope_id(JSONTemp
								.getJSONObject(i).getInt("horoscope_id"));

						newMonthHoroscope.setType(JSONTemp.getJSONObject(i)
								.getString("type"));

						newMonthHoroscope.setContent_date(JSONTemp
								.getJSONObject(i).getString("content_date"));

						newMonthHoroscope.setContent_title(JSONTemp
								.getJSONObject(i).getString("content_title"));

						newMonthHoroscope.setContent_text(JSONTemp
								.getJSONObject(i).getString("content_text"));

						newMonthHoroscope.setContent_default(JSONTemp
								.getJSONObject(i).getString("content_default"));

						newMonthHoroscope.setCreated(JSONTemp.getJSONObject(i)
								.getString("created"));

						newMonthHoroscope.setPublished(JSONTemp.getJSONObject(
								i).getInt("published"));

						myYearHoroscope.addItem(newMonthHoroscope);

					}

					responseStringInputStream.close();
					return myYearHoroscope.getAllItems().get(0);
				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myYearHoroscope;

	}

	@Override
	public HarmonyHoroscope getHarmonyHoroscope(String firstsign,
			String secondsign) {

		// Returned empty on failure, like the single-sign lookups.
		HarmonyHoroscope myHarmonyHoroscope = new HarmonyHoroscope();

		try {
			HttpClient client = new DefaultHttpClient();

			// firstsign replaces $1 first, then secondsign replaces $2. For example, aries and leo
			// give ...horoscope1=aries&horoscope2=leo. A firstsign that itself contains $2 is
			// rewritten by the second replace. A null sign makes String.replace throw
			// NullPointerException, which the outer catch handles.
			HttpGet get = new HttpGet(AppConstants.HarmonyHoroscope.replace(
					"$1", firstsign).replace("$2", secondsign));

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						HarmonyHoroscope newHarmonyHoroscope = new HarmonyHoroscope();

						newHarmonyHoroscope.setId(JSONTemp.getJSONObject(i)
								.getInt("id"));

						// Both ids and both names must be present in the response; any one missing
						// discards the whole record.
						newHarmonyHoroscope.setHoroscope_id1(JSONTemp
								.getJSONObject(i).getInt("horoscope_id1"));

						newHarmonyHoroscope.setHoroscope_id2(JSONTemp
								.getJSONObject(i).getInt("horoscope_id2"));

						newHarmonyHoroscope.setHarmony_text(JSONTemp
								.getJSONObject(i).getString("harmony_text"));

						newHarmonyHoroscope.setCreated(JSONTemp.getJSONObject(i)
								.getString("created"));

						newHarmonyHoroscope.setPublished(JSONTemp.getJSONObject(
								i).getInt("published"));

						newHarmonyHoroscope.setHoroscope_name1(JSONTemp
								.getJSONObject(i).getString("horoscope_name1"));

						newHarmonyHoroscope.setHoroscope_name2(JSONTemp
								.getJSONObject(i).getString("horoscope_name2"));

						myHarmonyHoroscope.addItem(newHarmonyHoroscope);

					}

					responseStringInputStream.close();
					// First parsed record; the two-sign response is wrapped and read the same way
					// as the single-sign ones.
					return myHarmonyHoroscope.getAllItems().get(0);

				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myHarmonyHoroscope;

	}

	@Override
	public RisingHoroscope getRisingHoroscope(String sign) {

		// Returned empty on any failure, as in getHoroscope.
		RisingHoroscope myRisingHoroscope = new RisingHoroscope();

		try {
			HttpClient client = new DefaultHttpClient();

			// Raw sign appended, so the same URI rules as getHoroscope apply.
			HttpGet get = new HttpGet(AppConstants.RisingHoroscope + sign);

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity
							.getContent();

					String responseString = HttpUtil
							.convertStreamToString(responseStringInputStream);

					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						RisingHoroscope newRisingHoroscope = new RisingHoroscope();

						newRisingHoroscope.setId(JSONTemp.getJSONObject(i)
								.getInt("id"));

						newRisingHoroscope.setHoroscope_id(JSONTemp
								.getJSONObject(i).getInt("horoscope_id"));

						newRisingHoroscope.setHoroscope_text(JSONTemp
								.getJSONObject(i).getString("horoscope_text"));

						newRisingHoroscope.setCreated(JSONTemp.getJSONObject(i)
								.getString("created"));

						newRisingHoroscope.setPublished(JSONTemp.getJSONObject(
								i).getInt("published"));

						newRisingHoroscope.setHoroscope_name(JSONTemp
								.getJSONObject(i).getString("horoscope_name"));

						newRisingHoroscope.setHoroscope_alias(JSONTemp
								.getJSONObject(i).getString("horoscope_alias"));

						newRisingHoroscope.setHoroscope_icon_alt_url(JSONTemp
										.getJSONObject(i).getString(
												"horoscope_icon_alt_url"));

						myRisingHoroscope.addItem(newRisingHoroscope);

					}

					responseStringInputStream.close();
					// First parsed record, not the collecting instance.
					return myRisingHoroscope.getAllItems().get(0);
				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myRisingHoroscope;

	}

	@Override
	public AstroDiaryList getAstroDiaryList() {

		// Unlike the other methods, this collector itself is returned, holding every parsed entry.
		// On failure or an empty news array it comes back with nothing added.
		AstroDiaryList myAstroDiaryList = new AstroDiaryList();

		try {
			HttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet(AppConstants.AstroDiaryList);

			try {

				HttpResponse response = client.execute(get);

				HttpEntity resultEntity = response.getEntity();

				if (resultEntity != null) {

					InputStream responseStringInputStream = resultEntity.getContent();

					String responseString = HttpUtil.convertStreamToString(responseStringInputStream);

					// No wrapping here: the body must be an object with a top-level news array,
					// such as {"news":[{"id":3,"content_title":"...","content_text":"..."}]}.
					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("news");

					// Entries are added in array order. If entry 2 of 5 lacks a key, the exception
					// stops the loop, but entries 0 and 1 stay in the returned list.
					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						AstroDiaryList newAstroDiaryList = new AstroDiaryList();

						newAstroDiaryList.setId(JSONTemp.getJSONObject(i).getInt("id"));

						newAstroDiaryList.setContent_title(JSONTemp.getJSONObject(i).getString("content_title"));

						// Stored as sent, HTML included; the adapter strips markup only for
						// display.
						newAstroDiaryList.setContent_text(JSONTemp.getJSONObject(i).getString("content_text"));

						myAstroDiaryList.addItem(newAstroDiaryList);

					}

					// Has no return inside the try, so the success path also reaches the final
					// return of the collector.
					responseStringInputStream.close();
				}

			} catch (Exception e) {

				Log.e(TAG, e.toString());

			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myAstroDiaryList;

	}

	@Override
	public AstroDiary getAstroDiary(Integer id) {

		// Returned empty when the fetch or parse fails.
		AstroDiary myAstroDiary = new AstroDiary();

		try {
			HttpClient client = new DefaultHttpClient();
			// String concatenation turns a null id into the text null.
			HttpGet get = new HttpGet(AppConstants.AstroDiary + id);
			try {
				HttpResponse response = client.execute(get);
				HttpEntity resultEntity = response.getEntity();
				if (resultEntity != null) {
					InputStream responseStringInputStream = resultEntity.getContent();

					String responseString = HttpUtil.convertStreamToString(responseStringInputStream);

					// The single entry body is wrapped the same way as the horoscope responses.
					responseString = "{\"Temp\":[" + responseString + "]}"; // {"key:[value]}

					JSONObject jsonResponse = new JSONObject(responseString);

					JSONArray JSONTemp = jsonResponse.getJSONArray("Temp");

					for (int i = 0; i <= JSONTemp.length() - 1; i++) {

						AstroDiary newAstroDiary = new AstroDiary();

						newAstroDiary.setId(JSONTemp.getJSONObject(i).getInt("id"));

						newAstroDiary.setContent_title(JSONTemp.getJSONObject(i).getString("content_title"));

						newAstroDiary.setContent_text(JSONTemp.getJSONObject(i).getString("content_text"));

						myAstroDiary.addItem(newAstroDiary);

					}

					responseStringInputStream.close();
					// Returns the first parsed entry; the collecting instance is returned only on
					// failure.
					return myAstroDiary.getAllItems().get(0);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}

		} catch (Exception e) {

			Log.e(TAG, e.toString());

		}

		return myAstroDiary;

	}
}
