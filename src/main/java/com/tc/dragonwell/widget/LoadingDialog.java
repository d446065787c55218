/*
 * Builds its view in code: a vertical, centered column with a ProgressBar above the text, padded
 * on all sides. The popup wraps its content and sits on a translucent dark background.
 */
package com.tc.dragonwell.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small popup with a spinning progress bar and "加载中...", shown while something loads.
 */
public class LoadingDialog extends PopupWindow {

	public LoadingDialog(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		// 16 dp is turned into pixels; at density 2.0 this gives 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		content.addView(text);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// ARGB: alpha 0xCC (204 of 255, about 80% opaque) over black.
		setBackgroundDrawable(new ColorDrawable(0xCC000000));
	}
}
