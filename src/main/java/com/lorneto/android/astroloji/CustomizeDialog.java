package com.lorneto.android.astroloji;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The loading dialog shown while a screen fetches its content.
 */
public class CustomizeDialog extends Dialog {

	public CustomizeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customize_dialog);
		setCancelable(false);
		// The screen closes it in onDestroy, so its window does not outlive the screen.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).loadingDialog = this;
		}
	}
}
