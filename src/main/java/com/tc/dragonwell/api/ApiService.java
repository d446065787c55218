/*
 * Turns each server operation into one HTTP request. A method joins a base URL with an endpoint
 * path, builds the request parameters from its arguments with an inherited builder method, and
 * passes both, with the application context and the caller's ResponseCallback, to the inherited
 * client. The base URLs are static fields that the private constructor fills, either from host
 * values saved under the "eyarUrl" preferences or from fixed Constants defaults, depending on a
 * Constants flag. Because getInstance constructs an object on every call, each call redoes that
 * choice and overwrites the shared URLs before the request is sent. Every method is void, so
 * results reach the caller only through the callback.
 */
package com.tc.dragonwell.api;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Constants;

import java.io.InputStream;

/**
 * Endpoints split by base URL: every path under "dw/" is joined to mobileUrl and every path under
 * "etl2mobile/" to etlUrl. getServerUrl alone uses a fixed absolute address and a GET instead of a
 * POST.
 */
public class ApiService extends RequestBuilder {
    private static ApiService instance = null;
    /**
     * Public and static, so every ApiService object and any other class see one value. It holds
     * whatever the most recent constructor wrote, and each endpoint method reads it when called.
     */
    public static String mobileUrl = "";
    /**
     * Base for the appointment, medical-history and off-day endpoints under "etl2mobile/". It has
     * the same shared lifetime as mobileUrl.
     */
    public static String etlUrl = "";
    public static String dwUrl = "";

    // The instance is never stored, so every call builds a new one and re-reads the saved server URLs.
    public static ApiService getInstance() {
        return instance == null ? new ApiService() : instance;
    }

    /**
     * All three saved hosts are read before the flag is checked, even when the flag then discards
     * them for the defaults.
     */
    private ApiService() {
        String mUrl = PreferenceHelper.getInstance("eyarUrl", DragonWellApplication.instance)
                .getString("EYAR_MOBILE_URL", "");
        String eUrl = PreferenceHelper.getInstance("eyarUrl", DragonWellApplication.instance)
                .getString("EYAR_ETL_URL", "");
        String dUrl = PreferenceHelper.getInstance("eyarUrl", DragonWellApplication.instance)
                .getString("EYAR_DW_URL", "");

        if (Constants.useDynamicUrls) {
            mobileUrl = "http://" + mUrl + "/";
            etlUrl = "http://" + eUrl + "/";
            dwUrl = "http://" + dUrl + "/";
        } else {
            // With the flag off, the saved values are ignored and the defaults are used unchanged.
            // For the joined URLs to be well formed, these defaults need the same trailing slash.
            mobileUrl = Constants.defaultMobileUrl;
            etlUrl = Constants.defaultEtlUrl;
            dwUrl = Constants.defaultDwUrl;
        }
    }


    /**
     * The two action values, the update time and the paging values are forwarded in this order to
     * buildActionParams, which decides the parameter names.
     */
    public void queryPatientRecords(int actionId, int actionType, long updateTime, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryCommentList.htm", buildActionParams(actionId, actionType, updateTime, pageIndex, pageSize), callback);
    }

    /**
     * The order here is page index, page size, then update time, while getTriageTypeList puts
     * update time first. An int widens to long, so passing these in the wrong order still
     * compiles.
     */
    public void getMessages(int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryNewConsultList.htm", buildPageParams(pageIndex, pageSize, updateTime), callback);
    }

    /**
     * All six reply values are forwarded unchanged. Nothing here checks or defaults them,
     * including an empty content string.
     */
    public void sendConsultReply(int toUserId, String content, int topicId, int replyType, int answerId, int consultId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorInsertAnswerOrComment.htm", buildReplyParams(toUserId, content, topicId, replyType, answerId, consultId), callback);
    }

    /**
     * orderType is a long like updateTime, so swapping the two still compiles. Keep the builder's
     * order: order type, page index, page size, update time.
     */
    public void getConsultList(long orderType, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorQueryMeInvolvedList.htm", buildOrderPageParams(orderType, pageIndex, pageSize, updateTime), callback);
    }

    /**
     * Update time comes first here, unlike getMessages. Callers switching between the two list
     * calls must reorder their arguments.
     */
    public void getTriageTypeList(long updateTime, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryTriageTypeList.htm", buildUpdatePageParams(updateTime, pageIndex, pageSize), callback);
    }

    public void getPatientTags(long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getPatientTags.htm", buildUpdateTimeParams(updateTime), callback);
    }

    /**
     * The address does not use mobileUrl or etlUrl, so neither the Constants flag nor the saved
     * preferences affect where this request goes.
     */
    public void getServerUrl(ResponseCallback callback) {
        client.get(DragonWellApplication.instance, "http://www.service.example/getUrlNew.html", callback);
    }

    /**
     * The stream goes straight to buildUploadParams and then to the client. This method never
     * closes it.
     */
    public void insertResource(InputStream pic, String remark, String resourceType, String fileName, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertResource.htm", buildUploadParams(pic, remark, resourceType, fileName), callback);
    }

    /**
     * Compared with insertPatient, this takes a patientId and a home telephone and moves
     * patientTagIds to the end. With fourteen adjacent parameters, most of them Strings, a
     * misordered argument still compiles, so match the builder's order exactly.
     */
    public void modifyPatient(String remark, int patientId, int patientBirth, int patientSex, String patientMail, String patientMobi, String patientHomeTel, String patientName, String bloodType, String medicalCard, String healthInsuranceCard, String allergicHistory, String patientSource, String patientTagIds, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/modifyPatient.htm", buildPatientModifyParams(remark, patientId, patientBirth, patientSex, patientMail, patientMobi, patientHomeTel, patientName, bloodType, medicalCard, healthInsuranceCard, allergicHistory, patientSource, patientTagIds), callback);
    }

    /**
     * Twelve values with no identifier or home telephone. Birth and sex are ints and the rest are
     * Strings, and patientTagIds comes right after the mobile number.
     */
    public void insertPatient(String remark, int patientBirth, int patientSex, String patientMail, String patientMobi, String patientTagIds, String patientName, String bloodType, String medicalCard, String healthInsuranceCard, String allergicHistory, String patientSource, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertPatient.htm", buildPatientInsertParams(remark, patientBirth, patientSex, patientMail, patientMobi, patientTagIds, patientName, bloodType, medicalCard, healthInsuranceCard, allergicHistory, patientSource), callback);
    }

    /**
     * docId is a String here and is sent with the update time and paging values to the dw patient
     * list.
     */
    public void getCustomerList(String docId, long updateTime, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryPatientList.htm", buildDocDetailParams(docId, updateTime, pageIndex, pageSize), callback);
    }

    /**
     * searchRecords takes the same parameter list but uses a different etl2mobile path and a
     * different builder. Check which of the two a screen needs before reusing one for the other.
     */
    public void queryMedicalHis(String patientCode, long startTime, long endTime, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryMedicalHis.htm", buildPatientCodeParams(patientCode, startTime, endTime, pageIndex, pageSize, updateTime), callback);
    }

    public void queryDocApplySwitch(String docCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryDocApplySwitch.htm", buildDocCodeOnlyParams(docCode), callback);
    }

    /**
     * The receiver is identified both by nickname and by numeric id, and both are forwarded as
     * given.
     */
    public void sendPersonLetter(String msgContent, String msgReceiverNick, int msgReceiverId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/replyMsg.htm", buildMessageParams(msgContent, msgReceiverNick, msgReceiverId), callback);
    }
    /**
     * Goes to the etl2mobile service. patientId is a String here while modifyPatient takes an int,
     * so callers may need to convert it.
     */
    public void queryAppointmentList(String patientId, String docCode, long startTime, long endTime, String applyStartTimeOrder, long updateTime, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryAppointmentList.htm", buildConsultListParams(patientId, docCode, startTime, endTime, applyStartTimeOrder, updateTime, pageIndex, pageSize), callback);
    }

    public void checkCheckCode(String mobile, String smsCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/checkCheckCode.htm", buildSmsVerifyParams(mobile, smsCode), callback);
    }

    /**
     * Paging values are Strings here, unlike the int page index and size of the list calls above.
     * getAllOffices follows the same String convention.
     */
    public void getAllHospitals(String areaCode, String currentPage, String pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllHospitals.htm", buildAreaParams(areaCode, currentPage, pageSize), callback);
    }

    public void createHospital(String district, String hospitalName, String fullAddress, String phones, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/docRegistHospital.htm", buildHospitalParams(district, hospitalName, fullAddress, phones), callback);
    }

    /**
     * Nine String parameters, several of them ids. Their order must match buildRegisterParams,
     * because a swap still compiles.
     */
    public void docRegister(String realName, String userMobi, String smsCode, String userPwd, String postId, String userSex, String officeId, String phone, String hospitalId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/docRegister.htm", buildRegisterParams(realName, userMobi, smsCode, userPwd, postId, userSex, officeId, phone, hospitalId), callback);
    }

    /**
     * All sixteen values are Strings, including the age and the times, so the caller is
     * responsible for their format. The request goes to etlUrl rather than mobileUrl.
     */
    public void addReserve(String applyUserId, String applyUserName, String gender, String age, String patientName, String userMobi, String startTime, String appointmentMin, String firstVisitFlag, String applyType, String applyStatus, String reason, String applyTime, String remark, String doctorCode, String triageType, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/docInsertAppointment.htm", buildAppointmentParams(applyUserId, applyUserName, gender, age, patientName, userMobi, startTime, appointmentMin, firstVisitFlag, applyType, applyStatus, reason, applyTime, remark, doctorCode, triageType), callback);
    }

    /**
     * Seventeen Strings that identify the appointment by applyId and applyCode. It sends hospital,
     * office and doctor ids where addReserve sends applicant and triage fields.
     */
    public void modifyAppointment(String applyId, String applyCode, String hospitalId, String officeId, String docId, String gender, String age, String patientName, String userMobi, String startTime, String appointmentMin, String firstVisitFlag, String applyType, String applyStatus, String reason, String applyTime, String remark, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/modifyAppointment.htm", buildAppointmentSubmitParams(applyId, applyCode, hospitalId, officeId, docId, gender, age, patientName, userMobi, startTime, appointmentMin, firstVisitFlag, applyType, applyStatus, reason, applyTime, remark), callback);
    }

    /**
     * consultId is a long, as is updateTime, so the two can be swapped without a compile error.
     */
    public void getConsultDetails(long consultId, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorQueryMeInvolvedDetail.htm", buildConsultPageParams(consultId, pageIndex, pageSize, updateTime), callback);
    }

    /**
     * Takes no caller values; buildTypeParams alone decides what the request body holds.
     */
    public void queryNewMobileVersion(ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryNewMobileVersion.htm", buildTypeParams(), callback);
    }

    public void searchRecords(String patientCode, long startTime, long endTime, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryLatestMedicalHis.htm", buildPatientPageParams(patientCode, startTime, endTime, pageIndex, pageSize, updateTime), callback);
    }

    /**
     * Reads the doctor's off-day settings from the etl2mobile service. setOffDayByWeek writes them
     * for the same docCode.
     */
    public void getWeekSetting(String docCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/getOffDaySettings.htm", buildDocCodeParams(docCode), callback);
    }

    public void changePwd(String oldPassword, String newPassword, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/changePwd.htm", buildChangePasswordParams(oldPassword, newPassword), callback);
    }

    /**
     * The account, password and simple value are forwarded unchanged. Any login result comes back
     * only through the callback.
     */
    public void login(String userAccount, String docPassword, String simple, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/login.htm", buildLoginParams(userAccount, docPassword, simple), callback);
    }

    public void getLetterList(long orderType, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryMsgList.htm", buildOrderListParams(orderType, pageIndex, pageSize, updateTime), callback);
    }

    public void getAllPosition(String imei, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllPosition.htm", buildImeiParams(imei), callback);
    }

    /**
     * Writes the switch that queryDocApplySwitch reads for the same docCode, and setting is passed
     * through unchanged.
     */
    public void turnOnOrOffApplySwitch(String docCode, String setting, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/turnOnOrOffApplySwitch.htm", buildDocSettingParams(docCode, setting), callback);
    }

    /**
     * One of several password endpoints. This one takes the mobile number, the new password and a
     * check code in a single request, while findPasswordByTel and resetPwdByEmail each take one
     * contact value.
     */
    public void resetPwd(String mobile, String newPassword, String checkCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/resetPwd.htm", buildResetPasswordParams(mobile, newPassword, checkCode), callback);
    }

    public void getPersonLetterDetails(long userId, int pageIndex, int pageSize, long updateTime, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryMsgDetail.htm", buildUserPageParams(userId, pageIndex, pageSize, updateTime), callback);
    }

    public void getRegistCheckCode(String mobile, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getRegistCheckCode.htm", buildMobileParams(mobile), callback);
    }

    /**
     * Pairs with getWeekSetting. The settings string is forwarded as given, so its format is
     * defined by the server, not here.
     */
    public void setOffDayByWeek(String docCode, String settings, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/setOffDayByWeek.htm", buildDocSettingsParams(docCode, settings), callback);
    }

    public void insertComment(String actionId, String resourceId, String actionType, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertComment.htm", buildActionResourceParams(actionId, resourceId, actionType), callback);
    }

    public void findPasswordByTel(String mobile, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/findPasswordByTel.htm", buildMobileOnlyParams(mobile), callback);
    }

    public void getAllOffices(String currentPage, String pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllOffices.htm", buildPageSizeParams(currentPage, pageSize), callback);
    }

    public void resetPwdByEmail(String email, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/resetPwdByEmail.htm", buildEmailParams(email), callback);
    }

    public void validateCode(String mobile, String code, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/ValidateCode.htm", buildMobileCodeParams(mobile, code), callback);
    }

    public void queryDoctorTopics(String docId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryDoctorTopics.htm", buildDocIdParams(docId), callback);
    }

    /**
     * The comment is identified by applyId and resourceId together, which differs from
     * insertComment's action and resource values.
     */
    public void deleteComment(String applyId, String resourceId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/deleteComment.htm", buildApplyResourceParams(applyId, resourceId), callback);
    }

    public void updateDoctorTopics(String topicIds, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/updateDoctorTopics.htm", buildTopicIdsParams(topicIds), callback);
    }

    /**
     * Goes to etlUrl like the other appointment calls. The remark is forwarded with the id
     * unchanged.
     */
    public void cancelAppointment(String applyId, String remark, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/cancelAppointment.htm", buildApplyRemarkParams(applyId, remark), callback);
    }

    public void insertFeedback(String content, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertFeedback.htm", buildContentParams(content), callback);
    }

    public void registerAPS(String docCode, String deviceToken, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/regisgerAPS.htm", buildDeviceTokenParams(docCode, deviceToken), callback);
    }

    /**
     * patientId is a String here, though modifyPatient takes it as an int.
     */
    public void deletePatient(String patientId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/deletePatient.htm", buildPatientIdParams(patientId), callback);
    }

}
