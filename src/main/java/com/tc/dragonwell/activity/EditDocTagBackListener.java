/*
 * On back from the tag editor, returns the selected tags to the caller, stores all tags locally,
 * uploads the selected tag names and closes the screen.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.dao.SkillTagDao;
import com.tc.dragonwell.model.Topic;

import java.util.ArrayList;
import java.util.List;

class EditDocTagBackListener implements DialogActionListener {
	final EditDocTagActivity activity;

	EditDocTagBackListener(EditDocTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {}

	@Override
	public void onBack() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The selected list is wrapped in an ArrayList and put under "topic", and result code 101
		// is set before finish so the caller receives it.
		ArrayList<List<Topic>> datas = new ArrayList<List<Topic>>();
		datas.add(activity.selectedTags);
		bundle.putSerializable("topic", datas);
		intent.putExtras(bundle);
		activity.setResult(101,intent);

		SkillTagDao.getInstance(activity).saveAll(activity.allTags);
		// 上传到服务器
		ApiService.getInstance()
				.updateDoctorTopics(activity.joinTagNames(activity.selectedTags),
						activity.saveCallback);

		activity.finish();
		}

}
