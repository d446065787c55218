/*
 * Lets the user toggle topic tags between the full list and the current selection. The selection
 * arrives in the launching intent, and the full list is requested from the server with
 * loadCallback. Each tap edits both lists and rebinds both adapters. Each Topic in allTags carries
 * a 0/1 flag in topicNo that must stay in step with whether its id is in selectedTags. Adding a
 * tag is refused when exactly ten are already selected.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.NameListAdapter;
import com.tc.dragonwell.adapter.StatusAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.Topic;
import com.tc.dragonwell.model.TopicList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EditDocTagActivity extends Activity implements AdapterView.OnItemClickListener {
    TopBar topBar = null;

    /**
     * Replaced by the list from the intent in loadSelectedTags, so this empty list only exists
     * until onCreate runs.
     */
    ArrayList<Topic> selectedTags = new ArrayList<Topic>();
    private GridView gridView;
    private NameListAdapter gridAdapter;
    ListView listView;
    StatusAdapter listAdapter;

    ProgressDialog progressDialog = null;
    TopicList tagManager = new TopicList();

    /**
     * Raw list of Topic objects shown in the list view; it starts empty, so the first bind shows
     * no rows.
     */
    ArrayList allTags = new ArrayList();

    ResponseCallback loadCallback = new EditDocTagLoadCallback(this);
    ResponseCallback saveCallback = new EditDocTagSaveCallback(this);

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.doctor_tags);

        // The selection is loaded before initViews because initViews binds selectedTags to the
        // grid.
        loadSelectedTags();

        this.initViews();

        // query tags from server
        ApiService.getInstance().queryDoctorTopics("", loadCallback);
    }

    /**
     * 从Intent中读取已选标签
     */
    private void loadSelectedTags() {
        // The caller must put a Serializable list under "topic" whose first element is the
        // selected-tag list. If the extras or that list are missing, this throws. It is read from
        // the intent's own extras, so every call returns the same list, which the taps edit.
        Intent intent = getIntent();
        ArrayList r = (ArrayList) intent.getSerializableExtra("topic");
        this.selectedTags = (ArrayList) r.get(0);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        this.listView = (ListView) this.findViewById(R.id.listView2);
        this.listView.setOnItemClickListener(this);
        // A transparent selector removes the default press highlight on rows; the grid gets the
        // same below.
        this.listView.setSelector(new ColorDrawable(0));

        this.gridView = (GridView) this.findViewById(R.id.gridView1);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setSelector(new ColorDrawable(0));

        // Adapters are rebuilt here from the current lists, so calling initViews again rebinds
        // both views.
        this.bindSelectedTags(this.selectedTags);
        this.bindAllTags(this.allTags);

        topBar = (TopBar) findViewById(R.id.topBar);

        this.topBar.setTopBarClickListener(new EditDocTagBackListener(this));
    }

    /**
     * @param tags 全部标签
     */
    private void bindAllTags(ArrayList tags) {
        // A new adapter is made on every bind, so each call reflects the list as it now is; the
        // height helper runs after setAdapter so it measures the current rows.
        this.listAdapter = new StatusAdapter(tags, this);
        this.listView.setAdapter(this.listAdapter);
        ListViewHeightHelper helper = new ListViewHeightHelper();
        helper.adjustListViewHeight(this.listView);
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * @param tags 已选标签
     */
    private void bindSelectedTags(ArrayList tags) {
        this.gridAdapter = new NameListAdapter(tags, this, true);
        this.gridView.setAdapter(this.gridAdapter);
        this.gridAdapter.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView
     * , android.view.View, int, long)
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // A LinearLayout tap is handled as a tap on a selected-tag cell, so position indexes
        // selectedTags; the matching entry in allTags, if any, has its flag cleared before the
        // selection entry is removed.
        if (view instanceof LinearLayout) {
            int s = this.indexOfTag(((Topic) this.selectedTags.get(position)).getTopicId(),
                    this.allTags);

            if (s != -1) {
                ((Topic) this.allTags.get(s)).setTopicNo(0);
            }

            this.bindAllTags(this.allTags);

            // Removed only after its id was read above, since remove shifts later entries down.
            this.selectedTags.remove(position);
            this.bindSelectedTags(this.selectedTags);

        } else if (view instanceof FrameLayout) {
            // A FrameLayout tap indexes allTags. With exactly ten tags selected, tapping a tag
            // whose flag is 0 is refused with a toast, while a tag with a nonzero flag falls
            // through to the toggle below.
            if (this.selectedTags.size() == 10) {
                if (((Topic) this.allTags.get(position)).getTopicNo() == 0) {
                    Toast.makeText(this,
                            this.getResources().getString(R.string.toast_too_many_tags), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

            // Membership is decided by id, not by the flag: a tag absent from the selection is
            // added and a present one is removed.
            int t = this.indexOfTag(((Topic) this.allTags.get(position)).getTopicId(),
                    this.selectedTags);
            if (t == -1) {
                this.selectedTags.add((Topic) this.allTags.get(position));
            } else {
                this.selectedTags.remove(t);
            }

            this.bindSelectedTags(this.selectedTags);

            ((Topic) this.allTags.get(position)).setTopicNo(this.toggleFlag(
                    ((Topic) this.allTags.get(position)).getTopicNo()));
            // The flag is flipped after the selection changes. For example, a tag going from
            // unselected (0) to selected ends with 1, so flag and membership agree again before
            // the list is rebound.
            this.bindAllTags(this.allTags);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the chosen tags as result 101, saves all tags locally, then sends the
        // selection to the server. super then handles the key and finishes the activity without
        // waiting for the response.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The selection is wrapped in an outer list under "topic", the same shape
            // loadSelectedTags reads, so a caller can pass it straight back in.
            ArrayList<ArrayList<Topic>> datas = new ArrayList<ArrayList<Topic>>();
            datas.add(this.selectedTags);
            bundle.putSerializable("topic", datas);
            intent.putExtras(bundle);
            setResult(101, intent);
            // 保存标签到本地
            SkillTagDao.getInstance(this).saveAll(allTags);
            // 同步数据到server

            ApiService.getInstance().updateDoctorTopics(this.joinTagNames(this.selectedTags),
                    saveCallback);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param topics 标签列表
     * @return 以逗号结尾拼接的标签ID
     */
    String joinTagNames(ArrayList topics) {
        // A null list gives an empty string; otherwise each id is followed by a comma, so ids "3"
        // and "7" give "3,7," and an empty list gives "".
        if (topics != null) {
            String r = "";
            for (int i = 0; i < topics.size(); i++) {
                r += ((Topic) topics.get(i)).getTopicId() + ",";
            }

            return r;
        }

        return "";
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                // Built and shown here when dialog 0 is first requested; the user can cancel it
                // with back.
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(
                        this.getResources().getString(R.string.common_loading_message));
                this.progressDialog.setCancelable(true);
                progressDialog.show();
                dialog = this.progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * @param flag 当前标记
     * @return 取反后的标记
     */
    private int toggleFlag(int flag) {
        // Only 0 maps to 1; any other value, not just 1, maps to 0.
        return flag == 0 ? 1 : 0;
    }

    /**
     * @param topicId 标签ID
     * @param tags 标签列表
     * @return 所在位置，找不到时为-1
     */
    private int indexOfTag(String topicId, ArrayList tags) {
        // Linear scan that stops at the first id match, so with duplicate ids the lowest index
        // wins; each element's id must be non-null, since equals is called on it.
        int r = -1;
        for (int i = 0; i < tags.size(); i++) {
            if (((Topic) tags.get(i)).getTopicId().equals(topicId)) {
                r = i;
                break;
            }
        }

        return r;
    }

    @Override
    protected void onResume() {

        // Every resume reloads the selection (kept with its edits) and rebuilds both adapters.
        this.loadSelectedTags();

        this.initViews();
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }
}
