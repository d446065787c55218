/*
 * Stores the service URLs the server returns. The reply is parsed as UrlData, and its dw, etl and
 * mobile URLs are written to the eyarUrl preferences, followed by the current time as UPDATE_TIME.
 * If parsing fails, only the trace is printed and no key is written, so the earlier URLs and
 * update time stay.
 */
package com.tc.dragonwell.activity;

import org.json.JSONException;

import com.tc.dragonwell.model.UrlData;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Logger;

class TabBaseHostUrlResponseHandler extends ResponseCallback {
	final  TabBaseHostActivity activity;

    TabBaseHostUrlResponseHandler(TabBaseHostActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(String content) {
		Logger.log(TabBaseHostActivity.class.getSimpleName()+"------->", ">>>>>>>>>>>>>>>>>>>>>>>>>>> URL:"+content);
	    try {
            UrlData data = new UrlData(content);
            
            PreferenceHelper.getInstance("eyarUrl", activity).putString("EYAR_DW_URL", data.getDwUrl());
            PreferenceHelper.getInstance("eyarUrl", activity).putString("EYAR_ETL_URL", data.getEtlUrl());
            PreferenceHelper.getInstance("eyarUrl", activity).putString("EYAR_MOBILE_URL", data.getMobileUrl());
            //保存更新时间
            PreferenceHelper.getInstance("eyarUrl", activity).putLong("UPDATE_TIME", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
