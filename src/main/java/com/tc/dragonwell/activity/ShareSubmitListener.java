/*
 * On confirm, posts the activity's text to a weibo platform. It hides the soft keyboard if it is
 * active and initialises the SDK. It then builds the matching ShareParams from contentInput,
 * stores the platform object on the activity, registers the activity as its action listener and
 * calls share. Back closes the activity.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.tc.dragonwell.custom.DialogActionListener;

class ShareSubmitListener implements DialogActionListener {

	final  ShareActivity activity;

    ShareSubmitListener(ShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(activity.contentInput.getWindowToken(), 0);
        }
        
        AbstractWeibo.initSDK(activity);
        
        // platform 0 is Sina Weibo, anything else Tencent Weibo
        if (activity.platform == 0) {
		    SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
    		sp.text = activity.contentInput.getText().toString();
    		activity.sinaWeibo = AbstractWeibo.getWeibo(activity, "SinaWeibo");
    		// The listener is set before share so the activity receives that share's result
    		// callbacks.
    		activity.sinaWeibo.setWeiboActionListener(activity);
    		activity.sinaWeibo.share(sp);
        } else {
            TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
            sp.text = activity.contentInput.getText().toString();
            activity.tencentWeibo = AbstractWeibo.getWeibo(activity, "TencentWeibo");
            activity.tencentWeibo.setWeiboActionListener(activity);
            activity.tencentWeibo.share(sp);
        }
	}

	@Override
	public void onBack() {
		activity.finish();
	}

}
