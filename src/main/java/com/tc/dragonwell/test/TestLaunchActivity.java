/*
 * Lists the test screens by title and opens the chosen one: activityTitles fills the list, and
 * intentForPosition maps the tapped row to the class at the same index.
 */
package com.tc.dragonwell.test;

import android.app.LauncherActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

public class TestLaunchActivity extends LauncherActivity {
	
	/**
	 * Parallel to activityTitles: both hold 12 entries, and the same index names the same screen,
	 * so an entry added to one needs its partner in the other.
	 */
	Class[] activityClasses = new Class[] {
		TestLoginActivity.class,
		TestFindPasswordByTelActivity.class,
		TestResetPwdByTelActivity.class,
		TestValidateCodeActivity.class,
		TestResetPwdByEmailActivity.class,
		TestQueryDoctorTopicsActivity.class,
		TestUpdateDoctorTopicsActivity.class,
		TestQueryAppointmentListActivity.class,
		TestQueryNewMobileVersionActivity.class,
		TestInsertResourceActivity.class,
		TestRecordActivity.class,
		TestMedicalRecordActivity.class
	};
	
	String[] activityTitles = new String[] {
			"登录",
			"通过手机号找回密码",
			"重置密码",
			"检验验证码",
			"通过邮箱找回密码",
			"查看医生擅长",
			"修改医生擅长",
			"查询医生预约",
			"版本更新",
			"插入资源",	
			"语音测试",
			"就诊记录测试"
		};
	
    @Override
    protected Intent intentForPosition(int position) {
        // For example, tapping the third row (position 2) opens TestResetPwdByTelActivity.
        return new Intent(this, activityClasses[position]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setListAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, activityTitles));
    }
}
