package com.tc.dragonwell.api;

import com.tc.dragonwell.activity.DragonWellApplication;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.prefs.PreferenceHelper;
import com.tc.dragonwell.util.Constants;

import java.io.InputStream;

public class ApiService extends RequestBuilder {
    private static ApiService instance = null;
    public static String mobileUrl = "";
    public static String etlUrl = "";
    public static String dwUrl = "";

    // The instance is never stored, so every call builds a new one and re-reads the saved server URLs.
    public static ApiService getInstance() {
        return instance == null ? new ApiService() : instance;
    }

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
            mobileUrl = Constants.defaultMobileUrl;
            etlUrl = Constants.defaultEtlUrl;
            dwUrl = Constants.defaultDwUrl;
        }
    }


    public void queryPatientRecords(int indispensable, int sortBy, long updateTime, int docId, int pageNumber, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryCommentList.htm", buildActionParams(indispensable, sortBy, updateTime, docId, pageNumber), callback);
    }

    public void getMessages(int pageIndex, int pageSize, long consultId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryNewConsultList.htm", buildPageParams(pageIndex, pageSize, consultId), callback);
    }

    public void sendConsultReply(int docId, String resources, int resType, int resId, int sort, int commentId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorInsertAnswerOrComment.htm", buildReplyParams(docId, resources, resType, resId, sort, commentId), callback);
    }

    public void getConsultList(long docId, int pageIndex, int pageSize, long sortType, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorQueryMeInvolvedList.htm", buildOrderPageParams(docId, pageIndex, pageSize, sortType), callback);
    }

    public void getAppointmentPage(long docId, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryTriageTypeList.htm", buildUpdatePageParams(docId, pageIndex, pageSize), callback);
    }

    public void getCustomerCount(long docId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getPatientTags.htm", buildUpdateTimeParams(docId), callback);
    }

    public void getServerUrl(ResponseCallback callback) {
        client.get(DragonWellApplication.instance, "http://www.service.example/getUrlNew.html", callback);
    }

    public void insertResource(InputStream pic, String sourceType, String resourceType, String diskType, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertResource.htm", buildUploadParams(pic, sourceType, resourceType, diskType), callback);
    }

    public void modifyPatient(String userCode, int patientId, int patientType, int patientRelation, String name, String idCode, String gender, String birthDay, String age, String phoneNumber, String telephone, String email, String qq, String address, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/modifyPatient.htm", buildPatientCreateParams(userCode, patientId, patientType, patientRelation, name, idCode, gender, birthDay, age, phoneNumber, telephone, email, qq, address), callback);
    }

    public void insertPatient(String userCode, int patientType, int patientRelation, String name, String idCode, String gender, String birthDay, String age, String phoneNumber, String telephone, String email, String qq, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertPatient.htm", buildPatientUpdateParams(userCode, patientType, patientRelation, name, idCode, gender, birthDay, age, phoneNumber, telephone, email, qq), callback);
    }

    public void getCustomerList(String userCode, long docId, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryPatientList.htm", buildDocDetailParams(userCode, docId, pageIndex, pageSize), callback);
    }

    public void queryMedicalHis(String userCode, long patientId, long docId, int pageIndex, int pageSize, long lastRecId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryMedicalHis.htm", buildPatientCodeParams(userCode, patientId, docId, pageIndex, pageSize, lastRecId), callback);
    }

    public void queryDocApplySwitch(String userCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryDocApplySwitch.htm", buildDocCodeOnlyParams(userCode), callback);
    }

    public void sendPersonLetter(String code, String content, int msgId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/replyMsg.htm", buildMessageParams(code, content, msgId), callback);
    }
    public void queryAppointmentList(String userCode, String guahaoCode, long start, long end, String keyword, long docId, int pageIndex, int pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryAppointmentList.htm", buildConsultListParams(userCode, guahaoCode, start, end, keyword, docId, pageIndex, pageSize), callback);
    }

    public void checkCheckCode(String phone, String checkCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/checkCheckCode.htm", buildSmsVerifyParams(phone, checkCode), callback);
    }

    public void getAllHospitals(String cityName, String query, String type, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllHospitals.htm", buildAreaParams(cityName, query, type), callback);
    }

    public void createHospital(String docPhone, String hosId, String docAccountName, String docPasswordAgain, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/docRegistHospital.htm", buildHospitalParams(docPhone, hosId, docAccountName, docPasswordAgain), callback);
    }

    public void docRegister(String hosId, String docName, String docChar, String docPasswordAgain, String docPhone, String checkCode, String department, String position, String specialty, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/docRegister.htm", buildRegisterParams(hosId, docName, docChar, docPasswordAgain, docPhone, checkCode, department, position, specialty), callback);
    }

    public void addReserve(String docCode, String subscribeTempId, String startTime, String endTime, String timesofday, String initial, String updateTime, String selectedDate, String scores, String slotLen, String mobilePm, String mobileVisit, String inetPm, String inetVisit, String keyword, String doctorPhone, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/docInsertAppointment.htm", buildAppointmentParams(docCode, subscribeTempId, startTime, endTime, timesofday, initial, updateTime, selectedDate, scores, slotLen, mobilePm, mobileVisit, inetPm, inetVisit, keyword, doctorPhone), callback);
    }

    public void modifyAppointment(String code, String docCode, String patientCode, String subscribeTempId, String name, String phone, String gender, String date, String begin, String end, String timesofday, String scores, String delFlag, String loginMobile, String remark, String hosCode, String docName, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/modifyAppointment.htm", buildAppointmentSubmitParams(code, docCode, patientCode, subscribeTempId, name, phone, gender, date, begin, end, timesofday, scores, delFlag, loginMobile, remark, hosCode, docName), callback);
    }

    public void getConsultDetails(long docId, int pageIndex, int pageSize, long sort, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/doctorQueryMeInvolvedDetail.htm", buildConsultPageParams(docId, pageIndex, pageSize, sort), callback);
    }

    public void queryNewMobileVersion(ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryNewMobileVersion.htm", buildTypeParams(), callback);
    }

    public void searchRecords(String docCode, long time, long patientId, int pageIndex, int pageSize, long msgId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/queryLatestMedicalHis.htm", buildPatientPageParams(docCode, time, patientId, pageIndex, pageSize, msgId), callback);
    }

    public void getWeekSetting(String userCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/getOffDaySettings.htm", buildDocCodeParams(userCode), callback);
    }

    public void changePwd(String tel, String newPwd, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/changePwd.htm", buildChangePasswordParams(tel, newPwd), callback);
    }

    public void login(String docPhone, String docPassword, String docImei, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/login.htm", buildLoginParams(docPhone, docPassword, docImei), callback);
    }

    public void getLetterList(long docId, int pageIndex, int pageSize, long sort, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryMsgList.htm", buildOrderListParams(docId, pageIndex, pageSize, sort), callback);
    }

    public void getAllPosition(String imei, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllPosition.htm", buildImeiParams(imei), callback);
    }

    public void turnOnOrOffApplySwitch(String userCode, String open, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/turnOnOrOffApplySwitch.htm", buildDocSettingParams(userCode, open), callback);
    }

    public void resetPwd(String tel, String newPwd, String rand, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/resetPwd.htm", buildResetPasswordParams(tel, newPwd, rand), callback);
    }

    public void getPersonLetterDetails(long docId, int pageIndex, int pageSize, long msgId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryMsgDetail.htm", buildUserPageParams(docId, pageIndex, pageSize, msgId), callback);
    }

    public void getRegistCheckCode(String codePhone, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getRegistCheckCode.htm", buildMobileParams(codePhone), callback);
    }

    public void setOffDayByWeek(String userCode, String offdays, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/setOffDayByWeek.htm", buildDocSettingsParams(userCode, offdays), callback);
    }

    public void insertComment(String userCode, String context, String triageTypeId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertComment.htm", buildActionResourceParams(userCode, context, triageTypeId), callback);
    }

    public void findPasswordByTel(String tel, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/findPasswordByTel.htm", buildMobileOnlyParams(tel), callback);
    }

    public void getAllOffices(String docPhone, String hosCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/getAllOffices.htm", buildPageSizeParams(docPhone, hosCode), callback);
    }

    public void resetPwdByEmail(String pageSize, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/resetPwdByEmail.htm", buildEmailParams(pageSize), callback);
    }

    public void validateCode(String tel, String checkCode, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/ValidateCode.htm", buildMobileCodeParams(tel, checkCode), callback);
    }

    public void queryDoctorTopics(String docPhone, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/queryDoctorTopics.htm", buildDocIdParams(docPhone), callback);
    }

    public void deleteComment(String userCode, String id, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/deleteComment.htm", buildApplyResourceParams(userCode, id), callback);
    }

    public void updateDoctorTopics(String docId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/updateDoctorTopics.htm", buildTopicIdsParams(docId), callback);
    }

    public void cancelAppointment(String docCode, String remark, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, etlUrl + "etl2mobile/cancelAppointment.htm", buildApplyRemarkParams(docCode, remark), callback);
    }

    public void insertFeedback(String content, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/insertFeedback.htm", buildContentParams(content), callback);
    }

    public void registerAPS(String userCode, String deviceToken, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/regisgerAPS.htm", buildDeviceTokenParams(userCode, deviceToken), callback);
    }

    public void deletePatient(String patientId, ResponseCallback callback) {
        client.postWithParams(DragonWellApplication.instance, mobileUrl + "dw/deletePatient.htm", buildPatientIdParams(patientId), callback);
    }

    public void getConsults(long docId, int pageIndex, int pageSize, long sortType, ResponseCallback callback) { getConsultList(docId, pageIndex, pageSize, sortType, callback); }
    public void getPersonLetters(long docId, int pageIndex, int pageSize, long sort, ResponseCallback callback) { getLetterList(docId, pageIndex, pageSize, sort, callback); }
    public void getNoticeList(int pageIndex, int pageSize, long consultId, ResponseCallback callback) { getMessages(pageIndex, pageSize, consultId, callback); }
    public void querySlots(int indispensable, int sortBy, long updateTime, int docId, int pageNumber, ResponseCallback callback) { queryPatientRecords(indispensable, sortBy, updateTime, docId, pageNumber, callback); }
    public void addCustomer(String userCode, int patientType, int patientRelation, String name, String idCode, String gender, String birthDay, String age, String phoneNumber, String telephone, String email, String qq, ResponseCallback callback) { insertPatient(userCode, patientType, patientRelation, name, idCode, gender, birthDay, age, phoneNumber, telephone, email, qq, callback); }
    public void register(String hosId, String docName, String docChar, String docPasswordAgain, String docPhone, String checkCode, String department, String position, String specialty, ResponseCallback callback) { docRegister(hosId, docName, docChar, docPasswordAgain, docPhone, checkCode, department, position, specialty, callback); }
    public void updateReserve(String code, String docCode, String patientCode, String subscribeTempId, String name, String phone, String gender, String date, String begin, String end, String timesofday, String scores, String delFlag, String loginMobile, String remark, String hosCode, String docName, ResponseCallback callback) { modifyAppointment(code, docCode, patientCode, subscribeTempId, name, phone, gender, date, begin, end, timesofday, scores, delFlag, loginMobile, remark, hosCode, docName, callback); }
    public void uploadFile(InputStream pic, String sourceType, String resourceType, String diskType, ResponseCallback callback) { insertResource(pic, sourceType, resourceType, diskType, callback); }
    public void submitCertificate(String userCode, String context, String triageTypeId, ResponseCallback callback) { insertComment(userCode, context, triageTypeId, callback); }
    public void getAppointmentList(String userCode, String guahaoCode, long start, long end, String keyword, long docId, int pageIndex, int pageSize, ResponseCallback callback) { queryAppointmentList(userCode, guahaoCode, start, end, keyword, docId, pageIndex, pageSize, callback); }
    public void getMedicalRecords(String userCode, long patientId, long docId, int pageIndex, int pageSize, long lastRecId, ResponseCallback callback) { queryMedicalHis(userCode, patientId, docId, pageIndex, pageSize, lastRecId, callback); }
}
