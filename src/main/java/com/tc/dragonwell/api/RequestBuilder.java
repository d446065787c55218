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
     * Every builder below ends by adding "imei" and the fixed "version" "1.4", so each request
     * carries both; keep this when adding a builder.
     */
    protected HttpClient client = null;
    /**
     * Field initializers run in order before the constructor body, so context is read from the
     * application singleton first and imei is then derived from it, once per instance.
     */
    protected Context context = DragonWellApplication.instance;
    protected String imei = DeviceUtils.getImei(context);

    /**
     * Each builder instance creates and owns its own HttpClient.
     */
    protected RequestBuilder() {
        client = new HttpClient();
    }

    /**
     * Numbers are sent as decimal strings; for example cur 2, size 20, updateTime 0 gives
     * currentPage "2", pageSize "20", updateTime "0".
     */
    protected RequestParams buildPageParams(int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    /**
     * The isActive argument is sent under the key actionType.
     */
    protected RequestParams buildActionParams(int actionId, int isActive, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        params.put("actionId", String.valueOf(actionId));
        params.put("actionType", String.valueOf(isActive));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }


    /*回复的接口参数*/
    protected RequestParams buildReplyParams(int replyType, String content, int audioLength, int consultId, int replyInvestigationId, int fromInvestigation) {
        // Keys are filled by position, not by parameter name: replyType goes to toUserId,
        // audioLength to topicId, consultId to replyType, replyInvestigationId to answerId and
        // fromInvestigation to consultId. Callers must pass arguments in that order.
        RequestParams params = new RequestParams();
        params.put("toUserId", String.valueOf(replyType));
        params.put("content", content);
        params.put("topicId", String.valueOf(audioLength));
        params.put("replyType", String.valueOf(consultId));
        // When consultId is 0 the answerId key is left out entirely, not sent as "0".
        if (consultId != 0) { //回复类型不为 0 时才上送 answerId
            params.put("answerId", String.valueOf(replyInvestigationId));
        }
        params.put("consultId", String.valueOf(fromInvestigation));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildUpdateTimeParams(long updateTime) {
        RequestParams params = new RequestParams();
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildUpdatePageParams(long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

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

    protected RequestParams buildUploadParams(InputStream inputStream, String remoteFileName, String resourceType, String token) {
        RequestParams params = new RequestParams();
        // The stream is attached under "upfile" with token as the third argument and a fixed form
        // content type; remoteFileName travels separately as remark.
        params.put("upfile", inputStream, token, "application/x-www-form-urlencoded");
        params.put("remark", remoteFileName);
        params.put("resourceType", resourceType);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocCodeParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("docCode", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientCreateParams(String docCode, int patientBirthday, int patientId, int patientSex,
                                                     String phone, String tel, String patientName, String patientCode,
                                                     String medicalNo,
                                                     String healthInsurance, String allergicHistory, String patientSource,
                                                     String patientMarkName, String patientTagIds) {
        // Keys are filled by position: docCode goes to remark, patientBirthday to patientId,
        // patientId to patientBirth, phone to patientMail, tel to patientMobi, patientName to
        // patientHomeTel, patientCode to patientName, medicalNo to bloodType, healthInsurance to
        // medicalCard, allergicHistory to healthInsuranceCard, patientSource to allergicHistory
        // and patientMarkName to patientSource.
        RequestParams params = new RequestParams();
        params.put("remark", docCode);
        params.put("patientId", String.valueOf(patientBirthday));
        params.put("patientBirth", String.valueOf(patientId));
        params.put("patientSex", String.valueOf(patientSex));
        params.put("patientMail", phone);
        params.put("patientMobi", tel);
        params.put("patientHomeTel", patientName);
        params.put("patientName", patientCode);
        params.put("bloodType", medicalNo);
        params.put("medicalCard", healthInsurance);
        params.put("healthInsuranceCard", allergicHistory);
        params.put("allergicHistory", patientSource);
        params.put("patientSource", patientMarkName);
        params.put("patientTagIds", patientTagIds);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientUpdateParams(String docCode, int patientBirthday, int patientSex,
                                                     String phone, String tel, String patientMarkName, String patientName,
                                                     String patientCode, String medicalNo,
                                                     String healthInsurance, String allergicHistory, String patientSource) {
        // Keys are filled by position: docCode goes to remark, phone to patientMail, tel to
        // patientMobi, patientMarkName to patientTagIds, patientCode to bloodType, medicalNo to
        // medicalCard and healthInsurance to healthInsuranceCard.
        RequestParams params = new RequestParams();
        params.put("remark", docCode);
        params.put("patientBirth", String.valueOf(patientBirthday));
        params.put("patientSex", String.valueOf(patientSex));
        params.put("patientMail", phone);
        params.put("patientMobi", tel);
        params.put("patientTagIds", patientMarkName);
        params.put("patientName", patientName);
        params.put("bloodType", patientCode);
        params.put("medicalCard", medicalNo);
        params.put("healthInsuranceCard", healthInsurance);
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

    protected RequestParams buildDocDetailParams(String docCode, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        // String.valueOf returns a String argument unchanged, but turns null into the text "null".
        params.put("docId", String.valueOf(docCode));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocSettingsParams(String key, String value) {
        RequestParams params = new RequestParams();
        // The key argument is sent as docCode and the value argument as settings.
        params.put("docCode", key);
        params.put("settings", value);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMessageParams(String docCode, String patientCode, int applyId) {
        RequestParams params = new RequestParams();
        // docCode is sent as the message content, applyId as the receiver id and patientCode as
        // the receiver nick.
        params.put("msgContent", docCode);
        params.put("msgReceiverId", String.valueOf(applyId));
        params.put("msgReceiverNick", patientCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildConsultListParams(String patientCode, String docId,
                                                   long startTime, long endTime,
                                                   String applyTimeSort, long updateTime, int cur, int size) {
        RequestParams params = new RequestParams();
        // Null or empty patientCode and docId are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(patientCode)) {
            params.put("patientId", patientCode);
        }
        if (!TextUtils.isEmpty(docId)) {
            params.put("docCode", docId);
        }
        // startTime is always sent, even when 0, while endTime and updateTime are left out when
        // they are 0.
        params.put("startTime", String.valueOf(startTime));
        if (endTime != 0) {
            params.put("endTime", String.valueOf(endTime));
        }
        params.put("applyStartTimeOrder", applyTimeSort);
        if (updateTime != 0) {
            params.put("updateTime", String.valueOf(updateTime));
        }
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildAreaParams(String docCode, String areaCode, String patientCode) {
        RequestParams params = new RequestParams();
        // Keys are filled by position: docCode goes to areaCode, areaCode to currentPage and
        // patientCode to pageSize.
        params.put("areaCode", docCode);
        params.put("currentPage", areaCode);
        params.put("pageSize", patientCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildHospitalParams(String docCode, String areaCode, String patientCode, String type) {
        RequestParams params = new RequestParams();
        // Keys are filled by position: docCode goes to district, areaCode to hospitalName,
        // patientCode to fullAddress and type to phones.
        params.put("district", docCode);
        params.put("hospitalName", areaCode);
        params.put("fullAddress", patientCode);
        params.put("phones", type);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildRegisterParams(String doctorName, String userMobi, String smsCode, String userPwd,
                                                String postName, String gender, String officeName, String phone, String hospitalName) {
        RequestParams params = new RequestParams();
        params.put("realName", doctorName);
        params.put("userMobi", userMobi);
        params.put("smsCode", smsCode);
        // Only the password goes through PasswordEncoder; every other field is sent as given.
        params.put("userPwd", PasswordEncoder.encode(userPwd));
        // postName, officeName and hospitalName are sent under the id keys postId, officeId and
        // hospitalId.
        params.put("postId", postName);
        params.put("userSex", gender);
        params.put("officeId", officeName);
        params.put("phones", phone);
        params.put("hospitalId", hospitalName);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildAppointmentParams(String applyId, String applyName, String gender, String age,
                                                   String patientName, String userMobi, String startTime,
                                                   String quickTime, String reserveTime, String fromOffline, String commit,
                                                   String reason, String applyTime, String phone,
                                                   String fromWhere, String remark) {
        RequestParams params = new RequestParams();
        // Keys are filled by position: reserveTime goes to firstVisitFlag, fromOffline to
        // applyType, commit to applyStatus, phone to remark, fromWhere to doctorCode and remark to
        // triageType.
        params.put("applyUserId", applyId);
        params.put("applyUserName", applyName);
        params.put("patientSex", gender);
        params.put("patientAge", age);
        params.put("patientName", patientName);
        params.put("userMobi", userMobi);
        params.put("appointmentStartTime", startTime);
        params.put("appointmentMin", quickTime);
        params.put("firstVisitFlag", reserveTime);
        params.put("applyType", fromOffline);
        params.put("applyStatus", commit);
        params.put("treatmentReason", reason);
        params.put("applyTime", applyTime);
        params.put("remark", phone);
        params.put("doctorCode", fromWhere);
        params.put("triageType", remark);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildAppointmentSubmitParams(String applyId, String applyCode, String hospitalId,
                                                         String officeId, String docId,
                                                         String gender, String age,
                                                         String patientName, String userMobi, String startTime,
                                                         String quickTime, String reserveTime, String fromOffline, String commit,
                                                         String reason, String applyTime, String phone) {
        RequestParams params = new RequestParams();
        params.put("applyId", applyId);
        params.put("applyCode", applyCode);
        // Null or empty hospitalId and officeId are omitted; all other fields are always added,
        // with the same positional mapping as buildAppointmentParams for the shared tail.
        if (!TextUtils.isEmpty(hospitalId)) {
            params.put("hospitalId", hospitalId);
        }
        if (!TextUtils.isEmpty(officeId)) {
            params.put("officeId", officeId);
        }
        params.put("docId", docId);
        params.put("patientSex", gender);
        params.put("patientAge", age);
        params.put("patientName", patientName);
        params.put("userMobi", userMobi);
        params.put("appointmentStartTime", startTime);
        params.put("appointmentMin", quickTime);
        params.put("firstVisitFlag", reserveTime);
        params.put("applyType", fromOffline);
        params.put("applyStatus", commit);
        params.put("treatmentReason", reason);
        params.put("applyTime", applyTime);
        params.put("remark", phone);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildTypeParams() {
        RequestParams params = new RequestParams();
        // The type value is fixed to "Android" for every call.
        params.put("type", "Android");
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildConsultPageParams(long consultId, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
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

    /**
     * The pwd argument is sent under the setting key, without PasswordEncoder.
     */
    protected RequestParams buildDocSettingParams(String userAccount, String pwd) {
        RequestParams params = new RequestParams();
        params.put("docCode", userAccount);
        params.put("setting", pwd);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildLoginParams(String userAccount, String pwd, String keivValue) {
        RequestParams params = new RequestParams();
        params.put("userAccount", userAccount);
        // The password is encoded before sending, as in registration.
        params.put("userPwd", PasswordEncoder.encode(pwd));
        // keivValue must not be null, since equals is called on it; "simple" is sent only when it
        // is exactly "1".
        if (keivValue.equals("1")) {
            params.put("simple", keivValue);
        }
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientPageParams(String patientCode, long startTime, long endTime, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(patientCode)) {
            params.put("patientCode", patientCode);
        }
        params.put("startTime", String.valueOf(startTime));
        // An endTime of 0 is sent as an empty string, whereas buildConsultListParams leaves the
        // key out.
        if (endTime == 0) {
            params.put("endTime", "");
        } else {
            params.put("endTime", String.valueOf(endTime));
        }
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildOrderListParams(long orderId, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // The orderId argument is sent under the key orderType.
        params.put("orderType", String.valueOf(orderId));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildImeiParams(String docCode) {
        RequestParams params = new RequestParams();
        // Only imei and version are sent.
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildSmsVerifyParams(String docCode, String patientCode) {
        RequestParams params = new RequestParams();
        // docCode is sent as mobile and patientCode as smsCode.
        params.put("mobile", docCode);
        params.put("smsCode", patientCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildResetPasswordParams(String docPhoneNum, String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        params.put("mobile", docPhoneNum);
        // docOldPassword is sent as newPassword and docPassword as checkCode; neither goes through
        // PasswordEncoder here, unlike login.
        params.put("newPassword", docOldPassword);
        params.put("checkCode", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildUserPageParams(long docCode, int cur, int size, long updateTime) {
        RequestParams params = new RequestParams();
        // The numeric docCode argument is sent as userId.
        params.put("userId", String.valueOf(docCode));
        params.put("currentPage", String.valueOf(cur));
        params.put("pageSize", String.valueOf(size));
        params.put("updateTime", String.valueOf(updateTime));
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("mobile", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildChangePasswordParams(String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // Both passwords are sent as given, without PasswordEncoder.
        params.put("oldPassword", docOldPassword);
        params.put("newPassword", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildActionResourceParams(String resourceId, String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // resourceId goes to actionId, docOldPassword to resourceId and docPassword to actionType.
        params.put("actionId", resourceId);
        params.put("resourceId", docOldPassword);
        params.put("actionType", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileOnlyParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("mobile", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPageSizeParams(String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // The two strings are sent unchanged as currentPage and pageSize.
        params.put("currentPage", docOldPassword);
        params.put("pageSize", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildEmailParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("email", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildMobileCodeParams(String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // docOldPassword is sent as mobile and docPassword as code.
        params.put("mobile", docOldPassword);
        params.put("code", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDocIdParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("docId", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildApplyResourceParams(String actionId, String actionType) {
        RequestParams params = new RequestParams();
        // actionId is sent as applyId and actionType as resourceId.
        params.put("applyId", actionId);
        params.put("resourceId", actionType);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildTopicIdsParams(String docCode) {
        RequestParams params = new RequestParams();
        params.put("topicIds", docCode);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildApplyRemarkParams(String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // The first argument is sent as applyId and the second as remark.
        params.put("applyId", docOldPassword);
        params.put("remark", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildContentParams(String pushContent) {
        RequestParams params = new RequestParams();
        params.put("content", pushContent);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildDeviceTokenParams(String docOldPassword, String docPassword) {
        RequestParams params = new RequestParams();
        // The first argument is sent as docCode and the second as deviceToken.
        params.put("docCode", docOldPassword);
        params.put("deviceToken", docPassword);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

    protected RequestParams buildPatientIdParams(String patientId) {
        RequestParams params = new RequestParams();
        params.put("patientId", patientId);
        params.put("imei", imei);
        params.put("version", "1.4");
        return params;
    }

}
