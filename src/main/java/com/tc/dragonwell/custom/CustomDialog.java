package com.tc.dragonwell.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tc.dragonwell.R;

/**
 * The share popup of a consultation: one row per platform, each row's click going to the given
 * listener. Touching outside closes it.
 */
public class CustomDialog extends PopupWindow {

	public CustomDialog(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View content = context.getLayoutInflater().inflate(R.layout.msg_consult_share_popup, null);
		content.findViewById(R.id.tv_msg_consult_platform_weixin).setOnClickListener(itemsOnClick);
		content.findViewById(R.id.tv_msg_consult_platform_sina).setOnClickListener(itemsOnClick);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives touches and the back key, and closes on touches outside.
		setFocusable(true);
		// A transparent background; PopupWindow needs a background drawable for the outside-touch
		// and back-key dismiss.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
