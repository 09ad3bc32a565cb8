/*
 * Describes one sign in full: its name, alias, period, group, planet, color, number, stone, day,
 * general and per-gender property texts, and two icon addresses. It also carries the same
 * list-holder pattern as the other model classes. A holder is built empty with the constructor,
 * filled through addItem, and read by position or as a list. Every attribute is stored as given;
 * no setter checks, trims or converts its value.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

public class Horoscope {

	private Integer id;
	/**
	 * A boxed Integer, so it stays null until setGroup_id runs; a null value throws
	 * NullPointerException if it is auto-unboxed.
	 */
	private Integer group_id;
	private String horoscope_alias;
	private String horoscope_period;
	private String horoscope_name;
	private String horoscope_planet;
	private String horoscope_color;
	/**
	 * Stored as a String, so no arithmetic or range check is applied here; callers that need a
	 * number must parse it themselves.
	 */
	private String horoscope_number;
	private String horoscope_stone;
	private String horoscope_day;
	private String horoscope_properties;
	private String horoscope_women_properties;
	private String horoscope_men_properties;
	/**
	 * Two separate icon addresses are kept, this one and horoscope_icon_alt_url. Each is a plain
	 * string that is never checked to be a valid URL.
	 */
	private String horoscope_icon_url;
	private String horoscope_icon_alt_url;
	private String created;
	private Integer published;

	/**
	 * Counts addItem calls independently of the list and has no setter, so only addItem changes
	 * it.
	 */
	private int itemCount;
	/**
	 * The field shares the class name. In the expression Horoscope.get(position), Java resolves
	 * the simple name to this variable rather than the type, because a variable takes precedence
	 * when a name could be either. Renaming the field changes which one those lines refer to.
	 */
	private List<Horoscope> Horoscope;

	public Horoscope() {
		this.Horoscope = new Vector<Horoscope>(0);
		this.itemCount = 0;
	}

	/**
	 * Appends to the end of the list and returns the count after the add, for example 1 on the
	 * first call.
	 */
	public int addItem(Horoscope item) {
		this.Horoscope.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException when the position is negative or not below the number
	 * of added items.
	 */
	public Horoscope getHoroscope(int position) {
		return Horoscope.get(position);
	}

	/**
	 * Gives out the internal list itself, so anything added through it does not raise itemCount.
	 */
	public List<Horoscope> getAllItems() {
		return Horoscope;
	}

	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Returns only the sign name, or null if it is unset, which is what adapters using toString
	 * will display.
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
	public Integer getGroup_id() {
		return group_id;
	}
	public void setGroup_id(Integer group_id) {
		this.group_id = group_id;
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
	public String getHoroscope_name() {
		return horoscope_name;
	}
	public void setHoroscope_name(String horoscope_name) {
		this.horoscope_name = horoscope_name;
	}
	public String getHoroscope_planet() {
		return horoscope_planet;
	}
	public void setHoroscope_planet(String horoscope_planet) {
		this.horoscope_planet = horoscope_planet;
	}
	public String getHoroscope_color() {
		return horoscope_color;
	}
	public void setHoroscope_color(String horoscope_color) {
		this.horoscope_color = horoscope_color;
	}
	public String getHoroscope_number() {
		return horoscope_number;
	}
	public void setHoroscope_number(String horoscope_number) {
		this.horoscope_number = horoscope_number;
	}
	public String getHoroscope_stone() {
		return horoscope_stone;
	}
	public void setHoroscope_stone(String horoscope_stone) {
		this.horoscope_stone = horoscope_stone;
	}
	public String getHoroscope_day() {
		return horoscope_day;
	}
	public void setHoroscope_day(String horoscope_day) {
		this.horoscope_day = horoscope_day;
	}
	public String getHoroscope_properties() {
		return horoscope_properties;
	}
	public void setHoroscope_properties(String horoscope_properties) {
		this.horoscope_properties = horoscope_properties;
	}
	public String getHoroscope_women_properties() {
		return horoscope_women_properties;
	}
	public void setHoroscope_women_properties(String horoscope_women_properties) {
		this.horoscope_women_properties = horoscope_women_properties;
	}
	public String getHoroscope_men_properties() {
		return horoscope_men_properties;
	}
	public void setHoroscope_men_properties(String horoscope_men_properties) {
		this.horoscope_men_properties = horoscope_men_properties;
	}
	public String getHoroscope_icon_url() {
		return horoscope_icon_url;
	}
	public void setHoroscope_icon_url(String horoscope_icon_url) {
		this.horoscope_icon_url = horoscope_icon_url;
	}
	public String getHoroscope_icon_alt_url() {
		return horoscope_icon_alt_url;
	}
	public void setHoroscope_icon_alt_url(String horoscope_icon_alt_url) {
		this.horoscope_icon_alt_url = horoscope_icon_alt_url;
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
