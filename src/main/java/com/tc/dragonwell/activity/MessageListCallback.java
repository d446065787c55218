/*
 * Handles one page of new consults for tab 0. On a zero status, a refresh clears the stored new
 * consults and may add the load-more footer, while a load-more that returns nothing steps
 * messagePage back. The page is then saved through NewConsultDao. The footer is removed once the
 * stored count reaches the server total, or otherwise reset to its loading view. Finally the
 * stored list is reloaded into the adapter.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.NewConsultDao;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.model.MsgConsultList;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 获取消息列表的回调
 */
class MessageListCallback extends ResponseCallback {
    final MainMessageActivity activity;

    MessageListCallback(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String content) {
        try {
            Logger.log("MainMessageActivity ================ ", ">>>>>>>--------" + content);
            MsgConsultList messageList = new MsgConsultList(content);
            List<MsgConsult> items = messageList.getItems();

            if (messageList.getStatus().getCode() == 0) {
                // When refreshing is set, stored consults are cleared first, so the saved items
                // replace the old ones.
                if (activity.refreshing) {
                    NewConsultDao.getInstance(activity).clearNewConsults();
                    // The footer is added only when none is present and the page holds 12 or more
                    // items, so a short first page gets no load-more row.
                    if (activity.listView.getFooterViewsCount() <= 0 && items.size() >= 12) {
                        activity.listView.addFooterView(activity.footerView);
                    }
                } else {
                    if (items.size() == 0) {
                        // Steps messagePage back by one when a load-more brings nothing, so the
                        // counter is not left past the last page that had data.
                        activity.messagePage -= 1;
                    }
                }
                NewConsultDao.getInstance(activity).saveNewConsults(messageList.getItems());

                if (NewConsultDao.getInstance(activity).getAllNewConsults().size() >= messageList.getPageInfo().getTotal()) {
                    if (activity.listView.getFooterViewsCount() > 0) {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                } else {
                    // While more items remain, the footer returns to its loading view, reversing
                    // the switch MessageItemClickListener made on the tap.
                    activity.footerView.findViewById(R.id.footer_loading).setVisibility(View.VISIBLE);
                    activity.footerView.findViewById(R.id.org_app_msg_footer).setVisibility(View.GONE);
                }
                activity.newConsults = NewConsultDao.getInstance(activity).getAllNewConsults();
                activity.newConsultAdapter.setData(activity.newConsults);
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
        activity.hideLoading();
        activity.listView.onRefreshComplete();
    }
}
