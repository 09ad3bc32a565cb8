/*
 * Holds one piece of periodic content for a sign, made up of a category alias, a type string, a
 * date, a title, a body text and a default text. The same class also acts as an ordered container
 * of MonthYearHoroscope entries. Items are added through addItem and read back by index or as the
 * full list. All values are stored as given, with dates and flags kept as strings or boxed
 * integers.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

public class MonthYearHoroscope {

	private Integer id;
	private String category_alias;
	private Integer horoscope_id;
	/**
	 * Free-form string; nothing here restricts it to a fixed set of values.
	 */
	private String type;
	private String content_date;
	private String content_title;
	private String content_text;
	private String content_default;
	private String created;
	private Integer published;
	
	/**
	 * Raised by one per addItem call and never lowered, since there is no remove method.
	 */
	private int itemCount;
	/**
	 * Vector created with capacity 0; it expands on the first add and preserves the order of
	 * addition.
	 */
	private List<MonthYearHoroscope> MonthYearHoroscope;

	public MonthYearHoroscope() {
		this.MonthYearHoroscope = new Vector<MonthYearHoroscope>(0);
		this.itemCount = 0;
	}

	/**
	 * Returns the count after adding, so a caller can take the new item's index as the returned
	 * value minus one.
	 */
	public int addItem(MonthYearHoroscope item) {
		this.MonthYearHoroscope.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index past the last added item.
	 */
	public MonthYearHoroscope getMonthYearHoroscope(int position) {
		return MonthYearHoroscope.get(position);
	}

	public List<MonthYearHoroscope> getAllItems() {
		return MonthYearHoroscope;
	}

	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Uses the title rather than any sign name, and returns null when no title was set.
	 */
	public String toString() {
		return this.content_title;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCategory_alias() {
		return category_alias;
	}
	public void setCategory_alias(String category_alias) {
		this.category_alias = category_alias;
	}
	public Integer getHoroscope_id() {
		return horoscope_id;
	}
	public void setHoroscope_id(Integer horoscope_id) {
		this.horoscope_id = horoscope_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent_date() {
		return content_date;
	}
	public void setContent_date(String content_date) {
		this.content_date = content_date;
	}
	public String getContent_title() {
		return content_title;
	}
	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}
	public String getContent_text() {
		return content_text;
	}
	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}
	public String getContent_default() {
		return content_default;
	}
	public void setContent_default(String content_default) {
		this.content_default = content_default;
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
	
	
	
}
