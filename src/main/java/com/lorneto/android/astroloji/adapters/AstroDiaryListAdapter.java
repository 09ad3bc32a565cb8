/*
 * Binds an AstroDiaryList to list rows. Each new row is inflated from astrodiarylist_item, and its
 * two TextViews are cached in a ViewHolder kept as the view's tag. Recycled rows skip the lookup.
 * Each row shows the entry's title and an HTML-stripped text preview, both shortened. getCount
 * reads the list's item count, but getItem and getItemId just return the position, so callers get
 * an index rather than the entry.
 */
package com.lorneto.android.astroloji.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorneto.android.astroloji.R;
import com.lorneto.android.astroloji.model.AstroDiaryList;
import com.lorneto.android.astroloji.utility.AppUtility;

public class AstroDiaryListAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Activity activity;

	/**
	 * Static, so all adapter instances share one inflater, and each constructor call replaces it
	 * with one from the latest activity.
	 */
	private static LayoutInflater inflater = null;

	private AstroDiaryList myAstroDiaryList;

	public AstroDiaryListAdapter(Activity a, AstroDiaryList astrodiarylistitems) {
		super();

		activity = a;

		myAstroDiaryList = astrodiarylistitems;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return myAstroDiaryList.getItemCount();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		ViewHolder holder = null;

		if (convertView == null) {

			vi = inflater.inflate(R.layout.astrodiarylist_item, null);

			holder = new ViewHolder();

			holder.tvContentTitle = (TextView) vi
					.findViewById(R.id.tvContentTitle);

			holder.tvContentText = (TextView) vi
					.findViewById(R.id.tvContentText);

			vi.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder in the tag, so the findViewById calls
			// are not repeated.
			holder = (ViewHolder) vi.getTag();
		}

		String content_title = myAstroDiaryList.getAstroDiaryList(position)
				.getContent_title();

		String content_text = myAstroDiaryList.getAstroDiaryList(position)
				.getContent_text();

		String content_text_2 = AppUtility.ClearHtml(content_text);

		// Titles of 32 or more characters keep the first 32 and gain "..". A 40-character title
		// shows as 34 characters, and one of exactly 32 also gets the suffix.
		if (content_title.length() >= 32) {

			content_title = content_title.substring(0, 32) + "..";

		}

		// As with the title, text of exactly 70 characters still has ".." appended.
		if (content_text_2.length() >= 70) { // preview text is cut at 70 characters

			content_text_2 = content_text_2.substring(0, 70) + "..";

		}

		holder.tvContentTitle.setText(content_title);

		holder.tvContentText.setText(content_text_2);

		return vi;
	}

	public static class ViewHolder {

		public TextView tvContentTitle;
		public TextView tvContentText;

	}

}
