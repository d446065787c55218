/*
 * Builds the RequestParams for each API call. Every method makes a new RequestParams, stores its
 * arguments under server key names, turns numbers into text with String.valueOf, and appends the
 * device imei and the protocol version "1.4". The methods share only the imei read when the
 * builder is created, so they can be called in any order and each result is independent. Some
 * builders drop optional keys when a value is empty or zero. The register and login builders pass
 * the password through PasswordEncoder before storing it.
 */
package com.tc.dragonwell.api;

import android.content.Context;
import android.text.TextUtils;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.http.HttpClient;
import com.tc.dragonwell.http.RequestParams;
import com.tc.dragonwell.util.DeviceUtils;
import com.tc.dragonwell.util.PasswordEncoder;

import java.io.InputStream;

/**
 * http请求参数构造器
 *
 */
public class RequestBuilder extends RequestBase {

    /**
     * Protected, so reachable from subclasses; the constructor makes a fresh HttpClient for each
     * builder.
     */
    protected HttpClient client = null;
    /**
     * Taken from the application's static instance when the builder is created, before the
     * constructor body runs.
     */
    protected Context context = DragonWellApplication.instance;
    /**
     * Field initializers run in declaration order, so context is already set here; the id is read
     * once and reused by every builder method of this object.
     */
    protected String imei = DeviceUtils.getImei(context);

    /**
     * Protected, so builders come only from subclasses or this package; the field initializers
     * above have already run when this body starts.
     */
    protected RequestBuilder() {
        client = new HttpClient();
    }

    /**
     * Example: cur 2, size 20, updateTime 0 gives currentPage "2", pageSize "20", updateTime "0";
     * zero values are still sent here.
     */
    protected RequestParams buildPageParams(int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        // The imei key and the fixed version "1.4" close every builder below, so a version change
        // has to be made in each method.
        params.put("version", "1.4");
        return params;
    }

    /**
     * Same paging and updateTime keys as buildPageParams plus actionId and actionType, both ints
     * sent as decimal text; for example 7 and 1 become "7" and "1".
     */
    protected RequestParams buildActionParams(int actionId, int actionType, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        params.put("actionId", String.valueOf(actionId));
        params.put("actionType", String.valueOf(actionType));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }


    /*回复的接口参数*/
    protected RequestParams buildReplyParams(int toUserId, String content, int topicId, int replyType, int answerId, int consultId) {
        // content is stored as given, while the numeric ids become text; consultId is always sent,
        // even as "0".
        RequestParams params = new RequestParams();
        params.put("toUserId", String.valueOf(toUserId));
        params.put("content", content);
        params.put("topicId", String.valueOf(topicId));
        params.put("replyType", String.valueOf(replyType));
        // When replyType is 0 the answerId key is left out entirely, not sent as "0".
        if (replyType != 0) { //回复类型不为 0 时才上送 answerId
            params.put("answerId", String.valueOf(answerId));
        }
        params.put("consultId", String.valueOf(consultId));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * Only updateTime plus the common keys; a 0 is sent as "0".
     */
    protected RequestParams buildUpdateTimeParams(long updateTime) {
        RequestParams params = new RequestParams();
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * Same three keys as buildPageParams, only with the arguments in a different order.
     */
    protected RequestParams buildUpdatePageParams(long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * orderType is a long; the keys and values match buildOrderListParams exactly.
     */
    protected RequestParams buildOrderPageParams(long orderType, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        params.put("orderType", String.valueOf(orderType));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildUploadParams(InputStream inputStream, String remark, String resourceType, String fileName) {
        RequestParams params = new RequestParams();
        // The stream is attached under "upfile" with fileName as the third argument and a fixed form
        // content type; remark travels separately.
        params.put("upfile", inputStream, fileName, "application/x-www-form-urlencoded");
        // The stream is only handed over here; this method neither reads nor closes it.
        params.put("remark", remark);
        params.put("resourceType", resourceType);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * Produces the same keys as buildDocCodeOnlyParams; docCode is stored with no emptiness check.
     */
    protected RequestParams buildDocCodeParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientModifyParams(String remark, int patientId, int patientBirth, int patientSex,
                                                     String patientMail, String patientMobi, String patientHomeTel, String patientName,
                                                     String bloodType,
                                                     String medicalCard, String healthInsuranceCard, String allergicHistory,
                                                     String patientSource, String patientTagIds) {
        // patientBirth and patientSex are ints sent as decimal text; every string argument is put
        // as passed, with no emptiness check, unlike the consult-list builder.
        RequestParams params = new RequestParams();
        params.put("remark", remark);
        // patientId is the key that separates this update request from buildPatientInsertParams,
        // which has no such key.
        params.put("patientId", String.valueOf(patientId));
        params.put("patientBirth", String.valueOf(patientBirth));
        params.put("patientSex", String.valueOf(patientSex));
        params.put("patientMail", patientMail);
        params.put("patientMobi", patientMobi);
        params.put("patientHomeTel", patientHomeTel);
        params.put("patientName", patientName);
        params.put("bloodType", bloodType);
        params.put("medicalCard", medicalCard);
        params.put("healthInsuranceCard", healthInsuranceCard);
        params.put("allergicHistory", allergicHistory);
        params.put("patientSource", patientSource);
        params.put("patientTagIds", patientTagIds);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientInsertParams(String remark, int patientBirth, int patientSex,
                                                     String patientMail, String patientMobi, String patientTagIds, String patientName,
                                                     String bloodType, String medicalCard,
                                                     String healthInsuranceCard, String allergicHistory, String patientSource) {
        // Same patient fields as the modify builder, minus patientId and patientHomeTel.
        RequestParams params = new RequestParams();
        params.put("remark", remark);
        params.put("patientBirth", String.valueOf(patientBirth));
        params.put("patientSex", String.valueOf(patientSex));
        params.put("patientMail", patientMail);
        params.put("patientMobi", patientMobi);
        params.put("patientTagIds", patientTagIds);
        params.put("patientName", patientName);
        params.put("bloodType", bloodType);
        params.put("medicalCard", medicalCard);
        params.put("healthInsuranceCard", healthInsuranceCard);
        params.put("allergicHistory", allergicHistory);
        params.put("patientSource", patientSource);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientCodeParams(String patientCode, long startTime, long endTime, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        params.put("patientCode", patientCode);
        params.put("startTime", String.valueOf(startTime));
        // An endTime of 0 leaves the key out, while startTime is always sent, so a 0 goes as "0";
        // buildPatientPageParams sends an empty endTime instead.
        if (endTime != 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocDetailParams(String docId, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        // String.valueOf on a String returns it unchanged, or the text "null" when docId is null.
        params.put("docId", String.valueOf(docId));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * The key is plural "settings" here and singular "setting" in buildDocSettingParams.
     */
    protected RequestParams buildDocSettingsParams(String docCode, String settings) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        params.put("settings", settings);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMessageParams(String msgContent, String msgReceiverNick, int msgReceiverId) {
        RequestParams params = new RequestParams();
        params.put("msgContent", msgContent);
        // Only the receiver id is converted; msgContent and msgReceiverNick go as passed.
        params.put("msgReceiverId", String.valueOf(msgReceiverId));
        params.put("msgReceiverNick", msgReceiverNick);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildConsultListParams(String patientId, String docCode,
                                                   long startTime, long endTime,
                                                   String applyStartTimeOrder, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        // Null or empty patientId and docCode are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(patientId)) {
            params.put("patientId", patientId);
        }
        if (!TextUtils.isEmpty(docCode)) {
            params.put("docCode", docCode);
        }
        // startTime is always sent, while endTime and updateTime are sent only when non-zero.
        // Example: 0, 0, 0 gives startTime "0" and neither other key.
        params.put("startTime", String.valueOf(startTime));
        if (endTime != 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        // Put with no emptiness check, unlike patientId and docCode above.
        params.put("applyStartTimeOrder", applyStartTimeOrder);
        if (updateTime != 0) {
            params.put("updateTime", String.valueOf(updateTime));
        }
        // Paging keys are always sent, even when cur or size is 0.
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * Paging values arrive already as strings and are stored unconverted, unlike the int-based
     * page builders.
     */
    protected RequestParams buildAreaParams(String areaCode, String currentPage, String pageSize) {
        RequestParams params = new RequestParams();
        params.put("areaCode", areaCode);
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildHospitalParams(String district, String hospitalName, String fullAddress, String phones) {
        RequestParams params = new RequestParams();
        // All four hospital fields are stored as given, with no conversion or checks.
        params.put("district", district);
        params.put("hospitalName", hospitalName);
        params.put("fullAddress", fullAddress);
        params.put("phones", phones);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildRegisterParams(String realName, String userMobi, String smsCode, String userPwd,
                                                String postId, String userSex, String officeId, String phone, String hospitalId) {
        RequestParams params = new RequestParams();
        params.put("realName", realName);
        params.put("userMobi", userMobi);
        params.put("smsCode", smsCode);
        // The password is encoded before it is stored; smsCode and the other fields go as passed.
        params.put("userPwd", PasswordEncoder.encode(userPwd));
        params.put("postId", postId);
        params.put("userSex", userSex);
        params.put("officeId", officeId);
        // The phone argument is sent under the key "phones", the same key buildHospitalParams
        // uses.
        params.put("phones", phone);
        params.put("hospitalId", hospitalId);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildAppointmentParams(String applyUserId, String applyUserName, String gender, String age,
                                                   String patientName, String userMobi, String startTime,
                                                   String appointmentMin, String firstVisitFlag, String applyType, String applyStatus,
                                                   String reason, String applyTime, String remark,
                                                   String doctorCode, String triageType) {
        RequestParams params = new RequestParams();
        params.put("applyUserId", applyUserId);
        params.put("applyUserName", applyUserName);
        // Several arguments are renamed for the server: gender becomes patientSex, age becomes
        // patientAge, startTime becomes appointmentStartTime and reason becomes treatmentReason.
        params.put("patientSex", gender);
        params.put("patientAge", age);
        params.put("patientName", patientName);
        params.put("userMobi", userMobi);
        params.put("appointmentStartTime", startTime);
        params.put("appointmentMin", appointmentMin);
        params.put("firstVisitFlag", firstVisitFlag);
        params.put("applyType", applyType);
        params.put("applyStatus", applyStatus);
        params.put("treatmentReason", reason);
        params.put("applyTime", applyTime);
        params.put("remark", remark);
        // Within this builder class, only this method sends doctorCode and triageType, along with
        // the applicant id and name.
        params.put("doctorCode", doctorCode);
        params.put("triageType", triageType);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildAppointmentSubmitParams(String applyId, String applyCode, String hospitalId,
                                                         String officeId, String docId,
                                                         String gender, String age,
                                                         String patientName, String userMobi, String startTime,
                                                         String appointmentMin, String firstVisitFlag, String applyType, String applyStatus,
                                                         String reason, String applyTime, String remark) {
        RequestParams params = new RequestParams();
        // The submit form carries applyId, applyCode and docId instead of the applicant and
        // doctorCode fields, and reuses the same renames for the patient fields.
        params.put("applyId", applyId);
        params.put("applyCode", applyCode);
        // Null or empty hospitalId and officeId are omitted; all other fields are always added.
        if (!TextUtils.isEmpty(hospitalId)) {
            params.put("hospitalId", hospitalId);
        }
        if (!TextUtils.isEmpty(officeId)) {
            params.put("officeId", officeId);
        }
        // docId is put without the emptiness check applied to hospitalId and officeId.
        params.put("docId", docId);
        params.put("patientSex", gender);
        params.put("patientAge", age);
        params.put("patientName", patientName);
        params.put("userMobi", userMobi);
        params.put("appointmentStartTime", startTime);
        params.put("appointmentMin", appointmentMin);
        params.put("firstVisitFlag", firstVisitFlag);
        params.put("applyType", applyType);
        params.put("applyStatus", applyStatus);
        params.put("treatmentReason", reason);
        params.put("applyTime", applyTime);
        params.put("remark", remark);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildTypeParams() {
        RequestParams params = new RequestParams();
        // The platform name is the fixed text "Android".
        params.put("type", "Android");
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildConsultPageParams(long consultId, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // consultId is a long, so ids past int range still convert exactly.
        params.put("consultId", String.valueOf(consultId));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocCodeOnlyParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocSettingParams(String docCode, String setting) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        // Singular "setting" key; buildDocSettingsParams uses the plural one.
        params.put("setting", setting);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildLoginParams(String userAccount, String pwd, String simple) {
        RequestParams params = new RequestParams();
        params.put("userAccount", userAccount);
        // The raw password never reaches the params; only the PasswordEncoder result is stored.
        params.put("userPwd", PasswordEncoder.encode(pwd));
        // simple must not be null, since equals is called on it; "simple" is sent only when it
        // is exactly "1".
        if (simple.equals("1")) {
            params.put("simple", simple);
        }
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientPageParams(String patientCode, long startTime, long endTime, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // A null or empty patientCode is dropped, whereas buildPatientCodeParams always sends it.
        if (!TextUtils.isEmpty(patientCode)) {
            params.put("patientCode", patientCode);
        }
        params.put("startTime", String.valueOf(startTime));
        // An endTime of 0 is sent as an empty value, not omitted. Example: endTime 0 gives "", and
        // 1500 gives "1500".
        if (endTime == 0) {
            params.put("endTime", "");
        } else {
            params.put("endTime", String.valueOf(endTime));
        }
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        // updateTime is always sent here, even as 0, unlike buildConsultListParams, which drops a
        // zero.
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildOrderListParams(long orderType, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // Same keys and conversions as buildOrderPageParams.
        params.put("orderType", String.valueOf(orderType));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildImeiParams(String docCode) {
        RequestParams params = new RequestParams();
        // The result carries just the two common keys.
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildSmsVerifyParams(String mobile, String smsCode) {
        RequestParams params = new RequestParams();
        // The key is "smsCode" here, while buildMobileCodeParams uses "code" for its value.
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildResetPasswordParams(String mobile, String newPassword, String checkCode) {
        RequestParams params = new RequestParams();
        // Same mobile key as buildMobileParams, plus the new password and the check code.
        params.put("mobile", mobile);
        // newPassword and checkCode are sent as given; neither goes through PasswordEncoder here,
        // unlike login.
        params.put("newPassword", newPassword);
        params.put("checkCode", checkCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildUserPageParams(long userId, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // userId is a long sent as decimal text, followed by the usual paging and updateTime keys.
        params.put("userId", String.valueOf(userId));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileParams(String mobile) {
        RequestParams params = new RequestParams();
        // Same single key as buildMobileOnlyParams.
        params.put("mobile", mobile);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildChangePasswordParams(String oldPassword, String newPassword) {
        RequestParams params = new RequestParams();
        // Both passwords are stored exactly as passed in.
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildActionResourceParams(String actionId, String resourceId, String actionType) {
        RequestParams params = new RequestParams();
        // All three ids are strings stored as passed, unlike buildActionParams, which takes ints.
        params.put("actionId", actionId);
        params.put("resourceId", resourceId);
        params.put("actionType", actionType);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileOnlyParams(String mobile) {
        RequestParams params = new RequestParams();
        // Produces the same keys as buildMobileParams.
        params.put("mobile", mobile);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPageSizeParams(String currentPage, String pageSize) {
        RequestParams params = new RequestParams();
        // String paging values are stored as passed; no number check happens here.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildEmailParams(String email) {
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileCodeParams(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocIdParams(String docId) {
        RequestParams params = new RequestParams();
        // docId is a plain String here, stored as passed rather than through String.valueOf.
        params.put("docId", docId);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildApplyResourceParams(String applyId, String resourceId) {
        RequestParams params = new RequestParams();
        // Both ids are strings and are stored as passed.
        params.put("applyId", applyId);
        params.put("resourceId", resourceId);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildTopicIdsParams(String topicIds) {
        RequestParams params = new RequestParams();
        // topicIds is one string; nothing here splits or joins it.
        params.put("topicIds", topicIds);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildApplyRemarkParams(String applyId, String remark) {
        RequestParams params = new RequestParams();
        // applyId and remark are both stored as passed.
        params.put("applyId", applyId);
        params.put("remark", remark);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildContentParams(String pushContent) {
        RequestParams params = new RequestParams();
        // The argument goes out under the key "content", the same key the reply builder uses.
        params.put("content", pushContent);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDeviceTokenParams(String docCode, String deviceToken) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        // docCode and deviceToken are stored as passed, with no emptiness check.
        params.put("deviceToken", deviceToken);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientIdParams(String patientId) {
        RequestParams params = new RequestParams();
        // patientId is always put here, while buildConsultListParams leaves out an empty one.
        params.put("patientId", patientId);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

}
