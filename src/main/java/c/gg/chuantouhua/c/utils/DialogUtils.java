/*
 * Builds and shows the app's confirm/cancel dialogs, and creates a progress dialog that a tap
 * outside it cannot close. The shorter overloads fill in a default title and button labels from
 * resources, or wrap a text message in a centered TextView. They then pass everything to the
 * View-based showCommonDialog, which inflates R.layout.dialog_common, fills or hides the title,
 * content and right button, and shows the dialog before returning it. The progress variants only
 * build the dialog, so callers must call show() themselves.
 */
package c.gg.chuantouhua.c.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.widget.Dialog.SimleProgressDialog;

public class DialogUtils {

	/**
	 * 显示加载稍后dialog
	 */
	public static Dialog createProgressDialog(Context context) {
		return createProgressDialog(context, false);
	}

	public static Dialog createProgressDialog(Context context, boolean needCancle) {
		Dialog dialog = new SimleProgressDialog(context, needCancle);
		// This runs after construction, so it overrides any outside-touch setting the constructor
		// made; the dialog is returned unshown.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	/**
	 * The left button gets the confirm label and the right button gets the cancel label, so
	 * leftOnClickListener handles confirm.
	 */
	public static Dialog showCommonDialog(Context context, String content, final View.OnClickListener leftOnClickListener,
			final View.OnClickListener rightOnClickListener) {
		Resources res = context.getResources();
		Dialog dialog = showCommonDialog(context, res.getString(R.string.commont_tip), content, res.getString(R.string.confirm),
				leftOnClickListener, res.getString(R.string.cancel), rightOnClickListener);
		return dialog;
	}
	
	public static Dialog showCommonDialog(Context context, String title, String content, String leftBtnText,
										  View.OnClickListener leftOnClickListener, String rightBtnText, View.OnClickListener rightOnClickListener) {
		// The check runs before any view is built, so an empty left label fails before the content
		// TextView is created.
		if (TextUtils.isEmpty(leftBtnText)) {
			throw new RuntimeException("左侧按钮不能为空");
		}
		TextView tv_content = null;
		// Null or empty content leaves tv_content null, and the View overload then hides the
		// content frame.
		if (!TextUtils.isEmpty(content)) {
			tv_content = new TextView(context);
			// The width fills the frame, so CENTER_HORIZONTAL centers each line across the whole
			// dialog width.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tv_content.setLayoutParams(params);
			tv_content.setTextSize(16);
			tv_content.setTextColor(context.getResources().getColor(R.color.txt_black));
			tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
			tv_content.setText(content);
		}

		return showCommonDialog(context, title, tv_content, leftBtnText, leftOnClickListener, rightBtnText, rightOnClickListener);
	}

	/**
	 * 显示共用Dialog
	 * 
	 */
	public static Dialog showCommonDialog(Context context, String title, View contentView, String leftBtnText,
										  View.OnClickListener leftOnClickListener, String rightBtnText, View.OnClickListener rightOnClickListener) {

		if (TextUtils.isEmpty(leftBtnText)) {
			throw new RuntimeException("左侧按钮不能为空");
		}

		View view = View.inflate(context, R.layout.dialog_common, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
		Button btn_left = (Button) view.findViewById(R.id.btn_left);
		View v_divider = view.findViewById(R.id.v_divider);
		Button btn_right = (Button) view.findViewById(R.id.btn_right);

		if (!TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}

		// removeAllViews drops whatever the layout already held, so only contentView is shown.
		if (contentView == null) {
			fl_content.setVisibility(View.GONE);
		} else {
			fl_content.removeAllViews();
			fl_content.addView(contentView);
		}

		btn_left.setText(leftBtnText);
		// Nothing here dismisses the dialog on click; a listener must dismiss the returned dialog
		// itself.
		btn_left.setOnClickListener(leftOnClickListener);

		// Without right text, the divider and right button are hidden, leaving a single button,
		// and rightOnClickListener is not attached.
		if (!TextUtils.isEmpty(rightBtnText)) {
			v_divider.setVisibility(View.VISIBLE);
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText(rightBtnText);
			btn_right.setOnClickListener(rightOnClickListener);
		} else {
			v_divider.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
		}

		Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(view);
		dialog.show();

		return dialog;
	}

}
