/*
 * Builds a title bar from XML attributes. The constructor reads the TopBar styleable by index,
 * creates a left button, a right button and a centred single-line title, places them with
 * RelativeLayout rules, and attaches click listener objects that receive this bar. After
 * construction, the public methods only toggle button visibility, replace text, or store a
 * DialogActionListener.
 */
package com.tc.dragonwell.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;

public class TopBar extends RelativeLayout {

	/**
	 * Package-visible and null until setTopBarClickListener is called.
	 */
	DialogActionListener clickListener;
	private String title;
	private int textColor;
	private float textSize;
	private Drawable leftBackground;
	private Drawable rightBackground;
	private String leftText;
	private String rightText;
	private int leftVisibility; // 可见，不可见,消失
	private int rightVisibility;
	private int backgroundColor;
	private int dividerColor;
	/**
	 * Static, so every TopBar gives its children the same ids, 1 to 3.
	 */
	private static int leftButtonId = 1;
	private static int titleId = 2;
	private static int rightButtonId = 3;

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;

	private LayoutParams leftParams;
	private LayoutParams rightParams;
	private LayoutParams titleParams;

	/**
	 * Exposes the right button so callers can position other views against it.
	 */
	public View getAnchorView() {
		return rightButton;
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Attributes are read by position, so each index here must match the order of attributes
		// in R.styleable.TopBar.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
		title = ta.getString(0);
		leftBackground = ta.getDrawable(4);
		rightBackground = ta.getDrawable(8);
		leftText = ta.getString(5);
		rightText = ta.getString(9);
		textColor = ta.getColor(3, 0);
		backgroundColor = ta.getColor(7, 0);
		// The integer goes straight to setVisibility, so it must be View.VISIBLE (0), INVISIBLE
		// (4) or GONE (8); the default 0 leaves the button visible.
		leftVisibility = ta.getInteger(6, 0);
		rightVisibility = ta.getInteger(10, 0);
		// getDimension returns pixels, so the fallback is 14 px.
		textSize = ta.getDimension(1, 14);
		dividerColor = ta.getColor(2, 0);
		// All attribute reads must come before recycle, because the TypedArray is invalid
		// afterwards.
		ta.recycle();

		leftButton = new Button(context);
		rightButton = new Button(context);
		titleView = new TextView(context);
		leftButton.setId(leftButtonId);
		rightButton.setId(rightButtonId);
		titleView.setId(titleId);
		leftButton.setVisibility(leftVisibility);
		leftButton.setGravity(Gravity.CENTER);
		rightButton.setVisibility(rightVisibility);
		rightButton.setGravity(Gravity.CENTER);
		leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which turns each rule on.
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// Margins are raw pixels, not density-independent units.
		leftParams.setMargins(12, 5, 0, 0);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rightParams.setMargins(0, 5, 12, 0);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		titleParams.setMargins(10, 0, 0, 0);
		addView(leftButton, leftParams);
		addView(rightButton, rightParams);
		addView(titleView, titleParams);
		leftButton.setBackgroundDrawable(leftBackground);
		leftButton.setText(leftText);
		leftButton.setTextColor(getResources().getColor(android.R.color.white));
		// The one-argument setTextSize uses scaled pixels, so the buttons get 15 sp and the title
		// gets 22 sp.
		leftButton.setTextSize(15);
		leftButton.setGravity(Gravity.CENTER);
		rightButton.setBackgroundDrawable(rightBackground);
		rightButton.setText(rightText);
		rightButton.setTextSize(15);
		rightButton.setGravity(Gravity.CENTER);

		rightButton.setTextColor(getResources().getColor(android.R.color.white));
		titleView.setTextSize(22);
		titleView.setTextColor(Color.WHITE);
		// A title too long for one line keeps its start and end, with an ellipsis in the middle.
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setSingleLine(true);
		titleView.setText(title);
		titleView.setTextColor(getResources().getColor(android.R.color.white));
		leftButton.setOnClickListener(new TopBarLeftClickListener(TopBar.this));
		rightButton.setOnClickListener(new TopBarRightClickListener(TopBar.this));
	}

	/**
	 * GONE frees the button's space, while INVISIBLE would keep it; the title stays centred on the
	 * parent either way.
	 */
	public void setLeftBtnGone() {
		leftButton.setVisibility(GONE);
	}

	public void setLeftBtnVisibility() {
		leftButton.setVisibility(VISIBLE);
	}

	public void setRightBtnGone() {
		rightButton.setVisibility(GONE);
	}

	public void setRightBtnVisibility() {
		rightButton.setVisibility(VISIBLE);
	}
	public void setRightText(String text){
		rightButton.setText(text);
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	public void setTopBarClickListener(DialogActionListener dal){
		this.clickListener=dal;
	}
}
