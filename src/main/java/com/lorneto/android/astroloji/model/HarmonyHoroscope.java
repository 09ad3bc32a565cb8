/*
 * Pairs two signs through their two ids and two names with a compatibility text. The same class
 * also serves as a container of HarmonyHoroscope entries. Entries are appended with addItem and
 * read back by position or as a list. Unlike the other model classes here, this one also has
 * setters that replace the list and its counter directly.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

public class HarmonyHoroscope {

	private Integer id;
	private Integer horoscope_id1;
	private Integer horoscope_id2;
	private String harmony_text;
	private String created;
	private Integer published;
	private String horoscope_name1;
	private String horoscope_name2;
	/**
	 * Changed only by addItem, which adds one, or by setItemCount, which overwrites it.
	 * setHoroscope leaves it as it was, so a caller that swaps the list should also set a matching
	 * count.
	 */
	private int itemCount;
	private List<HarmonyHoroscope> Horoscope;

	public HarmonyHoroscope() {
		this.Horoscope = new Vector<HarmonyHoroscope>(0);
		this.itemCount = 0;
	}

	public int addItem(HarmonyHoroscope item) {
		this.Horoscope.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Relies on Vector.get, which throws ArrayIndexOutOfBoundsException for any position outside
	 * the list.
	 */
	public HarmonyHoroscope getHoroscope(int position) {
		return Horoscope.get(position);
	}

	public List<HarmonyHoroscope> getAllItems() {
		return Horoscope;
	}

	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Joins both names with one space, so "A" and "B" give "A B". An unset name appears as the
	 * text null, because Java string concatenation turns a null reference into that word.
	 */
	public String toString() {
		return this.horoscope_name1 + " " + this.horoscope_name2;
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getHoroscope_id1() {
		return horoscope_id1;
	}
	public void setHoroscope_id1(Integer horoscope_id1) {
		this.horoscope_id1 = horoscope_id1;
	}
	public Integer getHoroscope_id2() {
		return horoscope_id2;
	}
	public void setHoroscope_id2(Integer horoscope_id2) {
		this.horoscope_id2 = horoscope_id2;
	}
	public String getHarmony_text() {
		return harmony_text;
	}
	public void setHarmony_text(String harmony_text) {
		this.harmony_text = harmony_text;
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
	public String getHoroscope_name1() {
		return horoscope_name1;
	}
	public void setHoroscope_name1(String horoscope_name1) {
		this.horoscope_name1 = horoscope_name1;
	}
	public String getHoroscope_name2() {
		return horoscope_name2;
	}
	public void setHoroscope_name2(String horoscope_name2) {
		this.horoscope_name2 = horoscope_name2;
	}

	public List<HarmonyHoroscope> getHoroscope() {
		return Horoscope;
	}

	/**
	 * Replaces the list reference outright. Any later addItem call appends to whatever list was
	 * passed in.
	 */
	public void setHoroscope(List<HarmonyHoroscope> horoscope) {
		Horoscope = horoscope;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
}
