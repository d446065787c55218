/*
 * Resends feedback replies that failed earlier. It reads every entry of the private "feedback"
 * SharedPreferences and rebuilds those whose text contains "fail" as FeedbackConversation objects.
 * For each Fail reply in a conversation whose status is neither Normal nor PureSending, it
 * rewrites that reply's stored state to Resending and queues a FeedbackSendTask on a shared pool.
 * It sends a "postFeedbackFinished" broadcast once at least one task has been queued, without
 * waiting for the tasks to run.
 */
package com.umeng.fb.resend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.common.util.StringHelper;
import com.umeng.fb.FeedbackConversation;
import com.umeng.fb.FeedbackConversation.SyncStatus;
import com.umeng.fb.FeedbackReply;
import com.umeng.fb.FeedbackReply.ReplyState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackResendThread extends Thread {
    private Context context;
    /**
     * This pool is static, so every instance of this thread submits to the same three worker
     * threads.
     */
    private static ExecutorService sendPool = Executors.newFixedThreadPool(3);

    public FeedbackResendThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<FeedbackConversation> list = new ArrayList<FeedbackConversation>();
        SharedPreferences fastdevDb = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        Iterator<String> iter = fastdevDb.getAll().keySet().iterator();

        // Collect stored conversations that contain a failed reply
        while (iter.hasNext()) {
            String key = iter.next();
            String con = fastdevDb.getString(key, null);

            // The substring check is only a coarse filter; entries that do not parse into a
            // conversation are skipped silently.
            if (!StringHelper.isEmpty(con) && con.indexOf("fail") != -1) {
                try {
                    JSONArray jsonArrp = new JSONArray(con);
                    list.add(new FeedbackConversation(jsonArrp));
                } catch (Exception e) {
                }
            }
        }

        boolean hasFailFeedbacks = false;
        for (FeedbackConversation conv : list) {
            if (conv.syncStatus != SyncStatus.Normal && conv.syncStatus != SyncStatus.PureSending) {
                // Holds the reply's index in the stored array, so its updated JSON can be written
                // back to the same position.
                int i = -1;
                for (FeedbackReply r : conv.replies) {
                    i++;

                    if (r.state == ReplyState.Fail) {
                        // The array is reread from preferences and only index i is overwritten; if
                        // the stored text no longer parses, this reply is neither marked nor
                        // resent.
                        String con = fastdevDb.getString(conv.key, null);

                        // Mark the reply as resending before submitting it again
                        try {
                            JSONArray jsonArrp = new JSONArray(con);
                            jsonArrp.put(i, r.json.put("state", ReplyState.Resending));
                            fastdevDb.edit().putString(conv.key, jsonArrp.toString()).commit();
                        } catch (JSONException e) {
                            continue;
                        }

                        // r.json was changed in place by the put above, so the task sends JSON
                        // whose state is already Resending.
                        FeedbackSendTask t = new FeedbackSendTask(r.json, context);
                        if (t != null) {
                            sendPool.submit(t);
                            hasFailFeedbacks = true;
                        }
                    }
                }
            }
        }

        if (hasFailFeedbacks) {
            Intent intent = new Intent().setAction("postFeedbackFinished");
            context.sendBroadcast(intent);
        }
    }
}
