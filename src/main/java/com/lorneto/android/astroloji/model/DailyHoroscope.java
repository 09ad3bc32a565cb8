/*
 * Holds one dated daily reading for a sign, with its text, short text, name, alias, period and
 * icon address as plain String and Integer fields. The same class also serves as an ordered holder
 * of other DailyHoroscope objects. A caller creates a holder with the no-argument constructor,
 * fills it with addItem, and then reads entries back by position or as the whole list. The
 * holder's own data fields stay null until their setters run, and the date and created values are
 * kept as raw strings that nothing here parses.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

public class DailyHoroscope {

	private Integer id;
	private Integer horoscope_id;
	private String horoscope_date;
	private String horoscope_text;
	private String horoscope_sms;
	private String created;
	private Integer published;
	private String horoscope_name;
	private String horoscope_alias;
	private String horoscope_period;
	private String horoscope_icon_alt_url;
	
	/**
	 * Goes up by one only on each addItem call; it is a counter kept beside the list rather than
	 * read from the list size.
	 */
	private int itemCount;
	/**
	 * Starts as a Vector with capacity 0 that grows on the first add and keeps entries in
	 * insertion order.
	 */
	private List<DailyHoroscope> DailyHoroscope;

	public DailyHoroscope() {
		this.DailyHoroscope = new Vector<DailyHoroscope>(0);
		this.itemCount = 0;
	}

	/**
	 * Appends the item and returns the updated count, so the first call on a new object returns 1
	 * and the third returns 3.
	 */
	public int addItem(DailyHoroscope item) {
		this.DailyHoroscope.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Hands the position straight to Vector.get, so any value outside 0 to size minus one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public DailyHoroscope getDailyHoroscope(int position) {
		return DailyHoroscope.get(position);
	}

	/**
	 * Returns the held list object itself, not a copy.
	 */
	public List<DailyHoroscope> getAllItems() {
		return DailyHoroscope;
	}

	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Shows the sign name in list widgets and logs, and returns null if setHoroscope_name was
	 * never called.
	 */
	public String toString() {
		return this.horoscope_name;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getHoroscope_id() {
		return horoscope_id;
	}
	public void setHoroscope_id(Integer horoscope_id) {
		this.horoscope_id = horoscope_id;
	}
	public String getHoroscope_text() {
		return horoscope_text;
	}
	public void setHoroscope_text(String horoscope_text) {
		this.horoscope_text = horoscope_text;
	}
	public String getHoroscope_sms() {
		return horoscope_sms;
	}
	public void setHoroscope_sms(String horoscope_sms) {
		this.horoscope_sms = horoscope_sms;
	}
	public String getHoroscope_date() {
		return horoscope_date;
	}
	public void setHoroscope_date(String horoscope_date) {
		this.horoscope_date = horoscope_date;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public Integer getPublished() {
		return published;
	}
	public void setPublished(Integer published) {
		this.published = published;
	}
	public String getHoroscope_name() {
		return horoscope_name;
	}
	public void setHoroscope_name(String horoscope_name) {
		this.horoscope_name = horoscope_name;
	}
	public String getHoroscope_alias() {
		return horoscope_alias;
	}
	public void setHoroscope_alias(String horoscope_alias) {
		this.horoscope_alias = horoscope_alias;
	}
	public String getHoroscope_period() {
		return horoscope_period;
	}
	public void setHoroscope_period(String horoscope_period) {
		this.horoscope_period = horoscope_period;
	}
	public String getHoroscope_icon_alt_url() {
		return horoscope_icon_alt_url;
	}
	public void setHoroscope_icon_alt_url(String horoscope_icon_alt_url) {
		this.horoscope_icon_alt_url = horoscope_icon_alt_url;
	}
	
	
	
}
