/*
 * Holds one astro diary list entry's id, title and text, and doubles as the container whose
 * entries are read by position together with their count.
 */
package com.lorneto.android.astroloji.model;

import java.util.List;
import java.util.Vector;

/**
 * One astro diary list entry and also the holder of the entries of the list.
 */
public class AstroDiaryList {

	private Integer id;
	private String content_title;
	private String content_text;

	private int itemCount;
	private List<AstroDiaryList> AstroDiaryList;

	public AstroDiaryList() {
		this.AstroDiaryList = new Vector<AstroDiaryList>(0);
		this.itemCount = 0;
	}

	public int addItem(AstroDiaryList item) {
		this.AstroDiaryList.add(item);
		this.itemCount++;
		return itemCount;
	}

	/**
	 * Positions follow adding order, from 0 up to getItemCount() - 1. An index outside that range
	 * makes the list throw.
	 */
	public AstroDiaryList getAstroDiaryList(int position) {
		return AstroDiaryList.get(position);
	}

	/**
	 * Counts the addItem calls, which equals the number of entries held.
	 */
	public int getItemCount() {
		return itemCount;
	}

	public Integer getId() {
		return id;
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
