/*
 * Handles one page of the consult list. On a zero status it stores the page through MsgConsultDao,
 * reloads the full stored list into the activity and hands it to the adapter. The load-more footer
 * is removed once the stored count reaches the server's total. onFinish ends the pull-to-refresh
 * and hides the loading view.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 获取咨询列表的回调
 */
class ConsultListCallback extends ResponseCallback {
    final MainMessageActivity activity;

    ConsultListCallback(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("MainMessageActivity ================ ", ">>>>>>>--------" + content);
        try {
            MsgConsultList consultList = new MsgConsultList(content);
            ArrayList<MsgConsult> items = consultList.getItems();
            if (consultList.getStatus().getCode() == 0) {
                MsgConsultDao.getInstance(activity).saveConsults(items);
                activity.consults = MsgConsultDao.getInstance(activity).getAllConsults();
                // Example: with a total of 30 and 30 stored, the footer is removed; with 24 stored
                // it stays for another page.
                if (activity.consults.size() >= consultList.getPageInfo().getTotal()) {
                    if (activity.listView.getFooterViewsCount() > 0) {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                }
                activity.consultAdapter.setData(activity.consults);
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据格式异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.listView.onRefreshComplete();
        activity.hideLoading();
    }
}
