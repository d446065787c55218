/*
 * Opens the tapped row of the message screen, choosing the list by currentTab: tab 0 uses
 * newConsults, tab 1 consults and tab 2 letters. A consult row starts MsgConsultActivity with the
 * consult's details, id and topic. A letter row starts MsgPersonLetterActivity with the letter's
 * user id and nick. A row past the list is the footer: tapping it switches the footer to its
 * message view and asks the matching loader for more, passing false. Tabs 1 and 2 also mark the
 * opened entry as read in their DAO after starting the screen.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.dao.MsgConsultDao;
import com.tc.dragonwell.dao.PersonLetterDao;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.util.Logger;

import java.io.Serializable;
import java.util.List;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MainMessageActivity activity;

    MessageItemClickListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (activity.currentTab) {
            case 0:
                // Row 0 holds no entry, so positions 1 to size map to index position - 1. For
                // example, with 3 new consults, position 3 opens index 2 and position 4 is the
                // footer.
                if (position <= activity.newConsults.size()) {
                    Logger.log("MainMessageActivity ================ ", "ConsultId >>>>>>>>>>>>>>>>> " + activity.newConsults.get(position - 1).getConsultId());
                    Intent intent = new Intent(activity, MsgConsultActivity.class);

                    MsgConsultDetail detail = new MsgConsultDetail();
                    // The details are built from the consult and the default doctor's id, which is
                    // parsed from its string form to an int. The list travels as a Serializable in
                    // the bundle under consult_list.
                    List<MsgConsultDetail> consultDetails = detail.fromConsult(activity.newConsults.get(position - 1), Integer.valueOf(DoctorInfoDao.getInstance(activity).getDefaultDoctor().getDocId()).intValue());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("consult_list", (Serializable) consultDetails);
                    intent.putExtras(bundle);

                    intent.putExtra("consult_id", activity.newConsults.get(position - 1).getConsultId());
                    intent.putExtra("topic_id", activity.newConsults.get(position - 1).getTopicId());
                    activity.startActivity(intent);
                } else if (position > activity.newConsults.size()) {
                    // Hides the footer's loading view and shows its message view, then requests
                    // the next page with false, the load-more case, unlike the true passed by
                    // MessageRefreshListener.
                    activity.footerView.findViewById(R.id.footer_loading).setVisibility(View.GONE);
                    activity.footerView.findViewById(R.id.org_app_msg_footer).setVisibility(View.VISIBLE);
                    activity.loadNewConsults(false);
                }
                break;
            case 1:
                if (position <= activity.consults.size()) {
                    Logger.log("MainMessageActivity ================ ", "ConsultId >>>>>>>>>>>>>>>>> " + activity.consults.get(position - 1).getConsultId());
                    Intent intent = new Intent(activity, MsgConsultActivity.class);

                    MsgConsultDetail detail = new MsgConsultDetail();
                    List<MsgConsultDetail> consultDetails = detail.fromConsult(activity.consults.get(position - 1), Integer.valueOf(DoctorInfoDao.getInstance(activity).getDefaultDoctor().getDocId()).intValue());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("consult_list", (Serializable) consultDetails);
                    intent.putExtras(bundle);

                    intent.putExtra("consult_id", activity.consults.get(position - 1).getConsultId());
                    intent.putExtra("topic_id", activity.consults.get(position - 1).getTopicId());
                    // Only this tab sets an action on the intent; tab 0 starts the same screen
                    // without one.
                    intent.setAction("com.tc.dragonwell.activity.action_include_me_detail");
                    activity.startActivity(intent);
                    // The consult is marked read by its id after the screen is started; tab 0
                    // marks nothing.
                    MsgConsultDao.getInstance(activity).markConsultRead(activity.consults.get(position - 1).getConsultId());
                } else if (position > activity.consults.size()) {
                    activity.footerView.findViewById(R.id.footer_loading).setVisibility(View.GONE);
                    activity.footerView.findViewById(R.id.org_app_msg_footer).setVisibility(View.VISIBLE);
                    activity.loadConsults(false);
                }
                break;
            case 2:
                if (position <= activity.letters.size()) {
                    Logger.log("MainMessageActivity ================ ", "userId >>>>>>>>>>>>>>>>> " + activity.letters.get(position - 1).getUserId());
                    Intent intent = new Intent(activity, MsgPersonLetterActivity.class);
                    intent.putExtra("user_id", activity.letters.get(position - 1).getUserId());
                    intent.putExtra("user_nick", activity.letters.get(position - 1).getUserNick());
                    activity.startActivity(intent);
                    // Clears the unread state for this user id in PersonLetterDao after opening
                    // the conversation.
                    PersonLetterDao.getInstance(activity).clearUnread(activity.letters.get(position - 1).getUserId());
                } else if (position > activity.letters.size()) {
                    activity.footerView.findViewById(R.id.footer_loading).setVisibility(View.GONE);
                    activity.footerView.findViewById(R.id.org_app_msg_footer).setVisibility(View.VISIBLE);
                    activity.loadPersonLetters(false);
                }
                break;
        }
    }
}
