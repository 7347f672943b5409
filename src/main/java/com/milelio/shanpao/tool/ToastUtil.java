/*
 * Shows toast messages through one shared Toast instance, so a new message replaces the text of
 * the one on screen instead of stacking another toast.
 */
package com.milelio.shanpao.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * Created by whichever show method runs first, with the Context passed then; later calls reuse
	 * it and only update its text and duration.
	 */
	public static Toast myToast;

	public ToastUtil() {
	}

	public static void showShortToast(Context context, String msg_str) {
		if (myToast == null)
			ToastUtil.myToast = Toast.makeText(context, msg_str,
					Toast.LENGTH_SHORT);
		// Duration and text are set on every call because the shared instance may have been
		// created by another overload with a different duration or message.
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.setText(msg_str);
		myToast.show();
	}

	public static void showLongToast(Context context, String msg_str) {
		if (myToast == null)
			myToast = Toast.makeText(context, msg_str, Toast.LENGTH_LONG);
		myToast.setDuration(Toast.LENGTH_LONG);
		myToast.setText(msg_str);
		myToast.show();
	}

	public static void showShortToast(Context context, int msg_id) {
		if (myToast == null)
			myToast = Toast.makeText(context, msg_id, Toast.LENGTH_SHORT);
		myToast.setDuration(Toast.LENGTH_SHORT);
		myToast.setText(msg_id);
		myToast.show();
	}

	public static void showLongToast(Context context, int msg_id) {
		if (myToast == null)
			myToast = Toast.makeText(context, msg_id, Toast.LENGTH_LONG);
		myToast.setDuration(Toast.LENGTH_LONG);
		myToast.setText(msg_id);
		myToast.show();
	}
}
