package com.lorneto.android.astroloji.utility;

import android.os.AsyncTask;

/**
 * Reports to the push server that the push with the given pid was opened.
 */
public class ReadPostTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		ServerUtilities.post(CommonUtilities.SERVER_URL + "/read", "pid", params[0]);
		return null;
	}
}
