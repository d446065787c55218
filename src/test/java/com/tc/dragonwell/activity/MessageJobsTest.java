package com.tc.dragonwell.activity;

import static com.tc.dragonwell.JobTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.ContactAdapter;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.dao.MsgConsultDetailDao;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.model.MsgConsultDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** J32-J35: the message lists, a consult thread with its @ reply and sharing, a letter thread. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * The question of the seeded consult 3001. It is listed under my consults and never under new
	 * consults.
	 */
	private static final String ASKED = "最近血压150/95，需要吃药吗？";
	/**
	 * A seeded question that is listed only under new consults.
	 */
	private static final String NEW_ASKED = "经常失眠，凌晨三点醒来就睡不着";

	/**
	 * J32: new consults, my consults and letters load by pull-down, new consults page by the footer; the title's popup
	 * switches lists; long-press deletes a row.
	 */
	@Test
	public void listsLoadPageSwitchAndDeleteLocally() throws Exception {
		// These twelve, plus the seeded new consult, make at least 13 rows. That is more than the
		// 12 on the first page, so the load-more footer must show.
		for (int i = 1; i <= 12; i++) {
			BackendServer.userAsks(2002, 2, "饭后血糖第" + i + "次偏高");
		}
		MainMessageActivity messages = messagesTab();
		ListView list = (ListView) messages.findViewById(R.id.listView);
		TextView title = (TextView) messages.findViewById(R.id.title);
		pull(list);
		idleUntil("a page of new consults", () -> rows(list, R.id.contact_item_tag).size() == 12);
		assertEquals(View.VISIBLE, messages.footerView.findViewById(R.id.footer_loading).getVisibility());
		assertEquals(View.VISIBLE, messages.footerView.findViewById(R.id.tipTextView).getVisibility());
		// Taps the footer until it is removed. Position shown + 1 skips the pull-down header at
		// position 0.
		while (list.getFooterViewsCount() > 0) {
			int shown = rows(list, R.id.contact_item_tag).size();
			list.performItemClick(messages.footerView, shown + 1, 0);
			// The loading row shows as soon as the footer is tapped, before any reply.
			assertEquals(View.VISIBLE, messages.footerView.findViewById(R.id.org_app_msg_footer).getVisibility());
			// Also stops when the footer goes, so a last page that adds nothing cannot stall the
			// loop.
			idleUntil("the next page", () -> rows(list, R.id.contact_item_tag).size() > shown || list.getFooterViewsCount() == 0);
		}
		assertTrue(rows(list, R.id.contact_item_tag).contains(NEW_ASKED));
		assertFalse(rows(list, R.id.contact_item_tag).contains(ASKED));

		choose(messages, R.id.select_msgtype_one);
		assertEquals(messages.getString(R.string.main_consults2), title.getText().toString());
		pull(list);
		idleUntil("my consults", () -> rows(list, R.id.contact_item_tag).contains(ASKED));
		assertFalse(rows(list, R.id.contact_item_tag).contains(NEW_ASKED));

		choose(messages, R.id.select_msgtype_two);
		assertEquals(messages.getString(R.string.main_letters), title.getText().toString());
		pull(list);
		idleUntil("letters", () -> rows(list, R.id.contact_item_phone).contains("晴天"));
		List<String> letters = rows(list, R.id.contact_item_phone);
		assertTrue(letters.contains("小雨"));

		String first = letters.get(0);
		// performLongPress is not public, so it is called by reflection. Position 1 is the first
		// data row after the header, which is letters.get(0).
		ReflectionHelpers.callInstanceMethod(list, "performLongPress",
				ClassParameter.from(View.class, list.getAdapter().getView(1, null, list)), ClassParameter.from(int.class, 1),
				ClassParameter.from(long.class, list.getAdapter().getItemId(1)));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu).clickOnItem(0);
		JobTestSupport.idleFor(100);
		// The row is gone from the list at once, after one short idle.
		assertEquals(letters.size() - 1, rows(list, R.id.contact_item_phone).size());
		assertFalse(rows(list, R.id.contact_item_phone).contains(first));
	}

	/** J32: with a full page of stored consults, my consults keeps its load-more footer after a visit to new consults. */
	@Test
	public void consultsFooterStaysAfterSwitchingTabs() throws Exception {
		MainMessageActivity messages = messagesTab();
		List<MsgConsult> stored = new ArrayList<MsgConsult>();
		for (int i = 1; i <= 12; i++) {
			// Ids 9001 to 9012 stay clear of the seeded consults 3001 and 3002.
			stored.add(new MsgConsult(new JSONObject().put("consultId", 9000 + i).put("consultContent", "复查第" + i + "次")
					.put("modifyTime", "2026-12-01 09:00:00").put("createTime", "2026-12-01 09:00:00")));
		}
		MsgConsultDao.getInstance(messages).saveConsults(stored);
		ListView list = (ListView) messages.findViewById(R.id.listView);
		choose(messages, R.id.select_msgtype_one);
		// Twelve stored consults are a full page, so my consults shows the footer.
		assertEquals(1, list.getFooterViewsCount());
		choose(messages, R.id.select_msgtype_zero);
		// New consults has nothing stored and drops the footer. Returning to my consults must add
		// it back.
		assertEquals(0, list.getFooterViewsCount());
		choose(messages, R.id.select_msgtype_one);
		assertEquals(1, list.getFooterViewsCount());
	}

	/**
	 * J33: the thread shows each message once; tapping the patient's message, the last row, aims the reply at that
	 * person; the sent reply shows once and the server holds it.
	 */
	@Test
	public void consultReplyGoesToTheTappedPerson() throws Exception {
		MsgConsultActivity consult = openMyConsult();
		ListView thread = (ListView) consult.findViewById(R.id.msg_list);
		assertEquals(Arrays.asList(ASKED + "\n平时不太运动，偶尔头晕", "建议先连续一周早晚测量血压，再来门诊评估是否用药。",
				"@李明 好的，谢谢李医生！"), rows(thread, R.id.message_item_content));
		// Stored details run in ascending modify time: the last one holds the consult's latest
		// time.
		List stored = MsgConsultDetailDao.getInstance(consult).getConsultDetails(3001, BackendServer.DOC_ID);
		assertEquals(((MsgConsultDetail) stored.get(stored.size() - 1)).getModifyTime(),
				MsgConsultDetailDao.getInstance(consult).getLatestModifyTime(3001));
		// The thread has no header, so position 2 is its third and last row.
		thread.performItemClick(null, 2, 0);
		EditText input = (EditText) consult.findViewById(R.id.message_input);
		assertEquals("@ 小雨", input.getHint().toString());

		input.setText("血压稳定就按时服药，两周后复查。");
		consult.findViewById(R.id.send_message).performClick();
		// The list shows the reply as "@name text". The server holds the bare text, with the
		// addressee in toUserId.
		idleUntil("the sent reply", () -> rows(thread, R.id.message_item_content).contains("@小雨 血压稳定就按时服药，两周后复查。"));
		// Four rows means the sent reply was added once, not again by a refresh.
		assertEquals(4, thread.getAdapter().getCount());
		assertEquals("", input.getText().toString());

		JSONArray held = server("doctorQueryMeInvolvedDetail.htm?consultId=3001&pageSize=100").getJSONArray("bizObj");
		JSONObject sent = held.getJSONObject(held.length() - 1);
		assertEquals("血压稳定就按时服药，两周后复查。", sent.getString("consultContent"));
		assertEquals(2001, sent.getInt("toUserId"));
		assertEquals(BackendServer.DOC_ID, sent.getInt("fromUserId"));
		assertEquals(1, sent.getInt("type"));

		// Each row's share button sends its own message, also once a later row was drawn or the row was reused.
		View reused = thread.getAdapter().getView(1, null, thread);
		thread.getAdapter().getView(3, reused, thread).findViewById(R.id.message_item_reply).performClick();
		JobTestSupport.idleFor(100);
		assertEquals("血压稳定就按时服药，两周后复查。", consult.shareContent);
		// Drawing row 3 after row 1 must not rebind row 1's share button.
		View answerRow = thread.getAdapter().getView(1, null, thread);
		thread.getAdapter().getView(3, null, thread);
		answerRow.findViewById(R.id.message_item_reply).performClick();
		JobTestSupport.idleFor(100);
		assertEquals("建议先连续一周早晚测量血压，再来门诊评估是否用药。", consult.shareContent);
	}

	/** J33: a thread of more than a page (100) of details stores every page, and shows each detail once. */
	@Test
	public void longConsultThreadStoresEveryPage() throws Exception {
		// 101 details are more than the server's page of 100, so the thread needs two pages.
		for (int i = 1; i <= 101; i++) {
			BackendServer.askerWrites(3002, "第" + i + "次空腹血糖");
		}
		MsgConsultActivity consult = openMyConsult("空腹血糖7.2算高吗？", "@李明 第101次空腹血糖");
		// The list shows 102 rows while the store holds 101 details for this consult.
		assertEquals(102, ((ListView) consult.findViewById(R.id.msg_list)).getAdapter().getCount());
		assertEquals(101, MsgConsultDetailDao.getInstance(consult).getConsultDetails(3002, BackendServer.DOC_ID).size());
	}

	/** J33: an empty reply is not sent; the screen asks for text. */
	@Test
	public void emptyConsultReplyIsNotSent() throws Exception {
		MsgConsultActivity consult = openMyConsult();
		// Taken before the tap, so an unchanged count shows that no request went out.
		int sent = BackendServer.calls("doctorInsertAnswerOrComment");
		consult.findViewById(R.id.send_message).performClick();
		JobTestSupport.idleFor(300);
		assertEquals("请先输入内容再提交哦", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, BackendServer.calls("doctorInsertAnswerOrComment"));
	}

	/** J34: a row's share button opens the popup; each platform's row shares there through the ShareSDK stand-in. */
	@Test
	public void shareButtonsShareToTheirPlatform() throws Exception {
		MsgConsultActivity consult = openMyConsult();
		ShareActivity tencent = share(consult, R.id.tv_msg_consult_platform_weixin);
		assertTrue(tencent.tencentWeibo instanceof TencentWeibo);
		ShareActivity sina = share(consult, R.id.tv_msg_consult_platform_sina);
		assertTrue(sina.sinaWeibo instanceof SinaWeibo);
	}

	/** J35: a letter thread loads; a reply is sent, shows and reaches the server. */
	@Test
	public void letterThreadLoadsAndReplies() throws Exception {
		MainMessageActivity messages = messagesTab();
		ListView list = (ListView) messages.findViewById(R.id.listView);
		choose(messages, R.id.select_msgtype_two);
		pull(list);
		idleUntil("letters", () -> rows(list, R.id.contact_item_phone).contains("小雨"));
		// + 1 skips the list's header row.
		int row = rows(list, R.id.contact_item_phone).indexOf("小雨") + 1;
		list.performItemClick(null, row, 0);
		MsgPersonLetterActivity letter = JobTestSupport.next(messages, MsgPersonLetterActivity.class);
		ListView thread = (ListView) letter.findViewById(R.id.msg_list);
		idleUntil("the letters", () -> rows(thread, R.id.notes).contains("可以，下周二上午来门诊即可。"));
		assertTrue(rows(thread, R.id.notes).contains("李医生您好，我想预约下周复查。"));

		((EditText) letter.findViewById(R.id.message_input)).setText("记得空腹来。");
		letter.findViewById(R.id.send_message).performClick();
		idleUntil("the sent letter", () -> rows(thread, R.id.notes).contains("记得空腹来。"));

		// The server now has it as the newest letter with 小雨: the refreshed list shows it on her row.
		pull(list);
		// The tag column carries each letter row's newest text. The phone column names the other
		// person on that row.
		idleUntil("the letter list", () -> rows(list, R.id.contact_item_tag).contains("记得空腹来。"));
		assertEquals("小雨", rows(list, R.id.contact_item_phone).get(rows(list, R.id.contact_item_tag).indexOf("记得空腹来。")));
	}

	/** J32: a recycled consult row whose person has neither nick nor account drops the earlier row's phone. */
	@Test
	public void recycledConsultRowDropsTheEarlierPhone() throws Exception {
		// Each consult gets its own copy made from this text, because put() changes the object it
		// is called on.
		JSONObject times = new JSONObject().put("modifyTime", "").put("createTime", "");
		ContactAdapter adapter = new ContactAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
				new MsgConsult(new JSONObject(times.toString()).put("userNick", "13812345678")),
				new MsgConsult(new JSONObject(times.toString()).put("userNick", "").put("userAccount", ""))), false);
		View row = adapter.getView(0, null, null);
		TextView phone = (TextView) row.findViewById(R.id.contact_item_phone);
		// A nick that is a phone number shows masked: 13812345678 becomes 138****5678.
		assertEquals("138****5678", phone.getText().toString());
		// The first row's view is rebound to the second consult. The old masked number must not
		// stay.
		adapter.getView(1, row, null);
		assertEquals("", phone.getText().toString());
	}

	// ------------------------------------------------------------------ steps

	private static MainMessageActivity messagesTab() throws Exception {
		return JobTestSupport.tab(JobTestSupport.tabHost(), "message", MainMessageActivity.class).get();
	}

	/** My consults, then the seeded consult 3001 opened from its row, with its details loaded. */
	private static MsgConsultActivity openMyConsult() throws Exception {
		return openMyConsult(ASKED, "@李明 好的，谢谢李医生！");
	}

	/** My consults, then the consult asked as given opened from its row, once its thread shows the given last text. */
	private static MsgConsultActivity openMyConsult(String asked, String last) throws Exception {
		MainMessageActivity messages = messagesTab();
		ListView list = (ListView) messages.findViewById(R.id.listView);
		choose(messages, R.id.select_msgtype_one);
		pull(list);
		idleUntil("my consults", () -> rows(list, R.id.contact_item_tag).contains(asked));
		// + 1 skips the header row.
		list.performItemClick(null, rows(list, R.id.contact_item_tag).indexOf(asked) + 1, 0);
		MsgConsultActivity consult = JobTestSupport.next(messages, MsgConsultActivity.class);
		ListView thread = (ListView) consult.findViewById(R.id.msg_list);
		idleUntil("the consult's details", () -> rows(thread, R.id.message_item_content).contains(last));
		return consult;
	}

	/** The doctor's answer's share button, then the popup's platform row, then the share screen's send button. */
	private static ShareActivity share(MsgConsultActivity consult, int platformRow) {
		ListView thread = (ListView) consult.findViewById(R.id.msg_list);
		int answer = rows(thread, R.id.message_item_content).indexOf("建议先连续一周早晚测量血压，再来门诊评估是否用药。");
		thread.getAdapter().getView(answer, null, thread).findViewById(R.id.message_item_reply).performClick();
		JobTestSupport.idleFor(100);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(platformRow).performClick();
		assertFalse(popup.isShowing());
		ShareActivity share = JobTestSupport.next(consult, ShareActivity.class);
		String text = ((EditText) share.findViewById(R.id.problem_text)).getText().toString();
		// The share text must name the consult's page for 3001.
		assertTrue(text, text.startsWith("李明在#示例诊所#回答了") && text.contains("topic_ask_list_3001.htm"));
		share.topBar.getAnchorView().performClick();
		idleUntil("the share result", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(share.isFinishing());
		// Clears the toast so a second share waits for its own result, not this one's.
		ShadowToast.reset();
		return share;
	}

	/** Opens the type popup from the title and picks a row. */
	private static void choose(MainMessageActivity messages, int row) {
		// The title opens the list-type popup. Picking a row must also close it.
		messages.findViewById(R.id.title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(row).performClick();
		assertFalse(popup.isShowing());
	}

	/** Pulls the list down from its top and lets go, as a finger would. */
	private static void pull(ListView list) {
		// A drag from y 10 to 400 in two moves, then release, sent straight to the list.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** The text of one view in each data row of the list, as its adapter draws them. */
	private static List<String> rows(ListView list, int textId) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<String>();
		// Skips header and footer rows. A null convertView gives each row fresh.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** What the backend stand-in now answers for a dw request. */
	private static JSONObject server(String pathAndQuery) throws Exception {
		// Asks the server directly over HTTP, blocking this thread, and reads the reply as UTF-8.
		try (InputStream in = new URL("http://" + BackendServer.MOBILE_HOST + "/dw/" + pathAndQuery).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
