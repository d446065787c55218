/*
 * Builds one tab indicator. The constructor inflates tab_widget_indicator, applies the given
 * background resource and hides the badge. getView returns the layout for the tab host, and
 * clicking the item hides the badge again.
 */
package com.tc.dragonwell.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;

public class TabItemView implements OnClickListener {

	final  TabBaseHostActivity activity;

    public TabItemView(TabBaseHostActivity activity, int backgroundRid, int id) {
		this.activity = activity;
		this.view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.tab_widget_indicator,
                null);
        this.badge = (TextView) view.findViewById(R.id.tab_badge);
        this.view.setBackgroundResource(backgroundRid);
        hideBadge();
	}
	
    RelativeLayout view;
    TextView badge;

    public RelativeLayout getView() {
        return view;
    }

    /**
     * The badge starts hidden, and this makes it visible until the next click hides it.
     */
    public void showBadge() {
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        hideBadge();
    }
}
