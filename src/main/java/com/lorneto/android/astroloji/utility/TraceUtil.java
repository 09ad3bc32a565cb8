package com.lorneto.android.astroloji.utility;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TraceUtil {

	/**
	 * The stack trace as the text printStackTrace would write, for the log.
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
