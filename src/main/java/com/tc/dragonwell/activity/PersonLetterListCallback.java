/*
 * Handles one page of one-to-one letters for tab 2. On a zero status the page is saved through
 * PersonLetterDao and the full stored list is reloaded into letters and the adapter. The load-more
 * footer is removed once the stored count reaches the server total. Failures show the server's
 * content as a toast, and onFinish ends the refresh and hides the loading view.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.PersonLetterList;
import com.tc.dragonwell.model.PersonLetter;
import com.tc.dragonwell.util.Logger;

import java.util.List;

import org.json.JSONException;

/**
 * 获取一对一咨询的回调
 */
class PersonLetterListCallback extends ResponseCallback {
    final MainMessageActivity activity;

    PersonLetterListCallback(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String content) {
        try {
            PersonLetterList personLetterList = new PersonLetterList(content);
            List<PersonLetter> items = personLetterList.getItems();
            // Every item is logged before the status check, so the rows of a response with a
            // nonzero code also appear in the log.
            for (int i = 0; i < items.size(); i++) {
                Logger.log("MainMessageActivity ================ ", ">>>>>>>--------" + items.get(i).toString());
            }
            if (personLetterList.getStatus().getCode() == 0) {
                PersonLetterDao.getInstance(activity).saveAll(items);
                activity.letters = PersonLetterDao.getInstance(activity).getAll();
                if (activity.letters.size() >= personLetterList.getPageInfo().getTotal()) {
                    if (activity.listView.getFooterViewsCount() > 0) {
                        activity.listView.removeFooterView(activity.footerView);
                    }
                }
                activity.letterAdapter.setData(activity.letters);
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
