/*
 * Holds one astro diary entry's id, title and text, and can also hold a list of further entries.
 * One object therefore serves as either an entry or a container.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

/**
 * One astro diary entry and also a holder of further entries added through addItem.
 */
public class AstroDiary {

	private Integer id;
	private String content_title;
	private String content_text;

	/**
	 * Each addItem raises itemCount by one and nothing else changes it, so it matches the list
	 * size. addItem returns the new count, e.g. 1 after the first add.
	 */
	private int itemCount;
	private List<AstroDiary> AstroDiary;

	public AstroDiary() {
		this.AstroDiary = new Vector<AstroDiary>(0);
		this.itemCount = 0;
	}

	public int addItem(AstroDiary item) {
		this.AstroDiary.add(item);
		this.itemCount++;
		return itemCount;
	}

	public List<AstroDiary> getAllItems() {
		return AstroDiary;
	}

	public void setId(Integer id) {
		this.id = id;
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
}
