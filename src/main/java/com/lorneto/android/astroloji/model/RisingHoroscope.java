/*
 * Holds the text for a sign's rising reading, linked to the sign by horoscope_id, along with
 * display name, alias and alternate icon address. The same object can also collect other
 * RisingHoroscope instances. Entries are added with addItem and fetched by position or all at
 * once. The setters assign their values unchanged.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

public class RisingHoroscope {

	private Integer id;
	private Integer horoscope_id;
	private String horoscope_text;
	private String created;
	private Integer published;
	private String horoscope_name;
	private String horoscope_alias;
	private String horoscope_icon_alt_url;
	
	/**
	 * Counts successful addItem calls. It has no setter and no decrement, so it only grows.
	 */
	private int itemCount;
	/**
	 * Ordered Vector that starts at capacity 0. Inside the methods the simple name refers to this
	 * field, not to the class.
	 */
	private List<RisingHoroscope> RisingHoroscope;

	public RisingHoroscope() {
		this.RisingHoroscope = new Vector<RisingHoroscope>(0);
		this.itemCount = 0;
	}

	/**
	 * Returns the new total, for example 2 after the second add.
	 */
	public int addItem(RisingHoroscope item) {
		this.RisingHoroscope.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Any position that is negative, or equal to or above the number of entries, makes Vector.get
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public RisingHoroscope getRisingHoroscope(int position) {
		return RisingHoroscope.get(position);
	}

	/**
	 * Returns the backing list itself rather than a copy.
	 */
	public List<RisingHoroscope> getAllItems() {
		return RisingHoroscope;
	}

	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Displays the sign name, and returns null until setHoroscope_name is called.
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
	public String getHoroscope_icon_alt_url() {
		return horoscope_icon_alt_url;
	}
	public void setHoroscope_icon_alt_url(String horoscope_icon_alt_url) {
		this.horoscope_icon_alt_url = horoscope_icon_alt_url;
	}
	
	
}
