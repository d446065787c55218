/*
 * Holds one user's profile, built either from the bizData object of a server response or from a
 * locally stored row. The JSON constructor reads profile fields only. account, password,
 * isDefault, defaultStatus and addTime never come from JSON and must be set through setters or the
 * Cursor constructor. The Cursor constructor reads fourteen columns, including account and
 * password, and leaves JSON-only fields such as userQq, homeAdd and userType at their defaults.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import com.tc.dragonwell.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ApiResponse so the JSON constructor can reuse its parsing and status fields; the Cursor
 * constructor implicitly goes through ApiResponse's no-arg constructor instead.
 */
public class UserInfo extends ApiResponse {
    private String post;
    private String docCode;
    private String docId;
    private String homeTel;
    private String userQq;
    private String userBirth;
    /**
     * userSex, userType, userStatus and auditStatus are ints read with getInt, unlike Customer,
     * which keeps userSex, userType and userStatus as strings.
     */
    private int userSex;
    private String userLogo;
    private String companyAdd;
    private String homeAdd;
    private String userArea;
    private String userMail;
    private String userMobi;
    private int userType;
    private int userStatus;
    private String userNick;
    private String userName;

    private String account;
    /**
     * Stored as given; toString prints *** in its place.
     */
    private String password;
    private int isDefault;
    private int defaultStatus;
    private int auditStatus;
    /**
     * A boxed Long that stays null for JSON-built instances, so unboxing getAddTime() into a long
     * there throws NullPointerException.
     */
    private Long addTime;

    /**
     * Parses the whole response with ApiResponse argument 0, then reads the profile fields from
     * bizData as one object.
     */
    public UserInfo(String jsonResponse) throws JSONException {
        super(new JSONObject(jsonResponse), 0);

        // The cast throws ClassCastException if bizData is not an object.
        JSONObject jsonObject = (JSONObject)bizData;
        post = getString("post", jsonObject);
        docCode = getString("docCode", jsonObject);
        docId = getString("docId", jsonObject);
        homeTel = getString("homeTel", jsonObject);
        userQq = getString("userQq", jsonObject);
        userBirth = getString("userBirth", jsonObject);
        userSex = getInt("userSex", jsonObject);
        userLogo = getString("userLogo", jsonObject);
        companyAdd = getString("companyAdd", jsonObject);
        homeAdd = getString("homeAdd", jsonObject);
        userArea = getString("userArea", jsonObject);
        userMail = getString("userMail", jsonObject);
        userMobi = getString("userMobi", jsonObject);
        userType = getInt("userType", jsonObject);
        userStatus = getInt("userStatus", jsonObject);
        userNick = getString("userNick", jsonObject);
        userName = getString("userName", jsonObject);
        auditStatus= getInt("auditStatus", jsonObject);
    }

    /**
     * The cursor must be positioned on a row. Column userMobile fills userMobi; every other column
     * has the field's own name.
     */
    public UserInfo(Cursor cursor) {
        setAccount(cursor.getString(cursor.getColumnIndex("account")));
        setPassword(cursor.getString(cursor.getColumnIndex("password")));
        setDocCode(cursor.getString(cursor.getColumnIndex("docCode")));
        setDocId(cursor.getString(cursor.getColumnIndex("docId")));
        setHomeTel(cursor.getString(cursor.getColumnIndex("homeTel")));;
        setPost(cursor.getString(cursor.getColumnIndex("post")));;
        setUserLogo(cursor.getString(cursor.getColumnIndex("userLogo")));;
        setUserMobi(cursor.getString(cursor.getColumnIndex("userMobile")));;
        setUserName(cursor.getString(cursor.getColumnIndex("userName")));;
        setUserSex(cursor.getInt(cursor.getColumnIndex("userSex")));;
        setCompanyAdd(cursor.getString(cursor.getColumnIndex("companyAdd")));;
        setUserBirth(cursor.getString(cursor.getColumnIndex("userBirth")));;
        setAuditStatus(cursor.getInt(cursor.getColumnIndex("auditStatus")));;
       // cursor.getLong returns a primitive long, which is boxed into the Long argument, so
       // addTime is non-null for cursor-built instances.
       setAddTime(cursor.getLong(cursor.getColumnIndex("addTime")));

    }

    /**
     * isDefault and defaultStatus are set by no constructor; they hold only what callers pass to
     * their setters, and 0 otherwise.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    /**
     * May return null; see addTime.
     */
    public Long getAddTime() {
        return addTime;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getAccount() {
        return account;
    }

    public void setHomeTel(String homeTel) {
        this.homeTel = homeTel;
    }

    public String getPassword() {
        return password;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public String getPost() {
        return post;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getDocId() {
        return docId;
    }

    public void setUserMobi(String userMobi) {
        this.userMobi = userMobi;
    }

    public String getHomeTel() {
        return homeTel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserQq() {
        return userQq;
    }

    public String getUserBirth() {
        return userBirth;
    }

    /**
     * Numeric code read with getInt or from the userSex column; 0 when neither set it.
     */
    public int getUserSex() {
        return userSex;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public String getHomeAdd() {
        return homeAdd;
    }

    public String getUserArea() {
        return userArea;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserMobi() {
        return userMobi;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserName() {
        return userName;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * Prints status and pageInfo from ApiResponse around the profile. password shows as *** when
     * set and null otherwise, and defaultStatus, auditStatus and addTime are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" + "---" + status.toString() + "---" +
                "post='" + post + '\'' +
                ", docCode='" + docCode + '\'' +
                ", docId='" + docId + '\'' +
                ", homeTel='" + homeTel + '\'' +
                ", userQq='" + userQq + '\'' +
                ", userBirth='" + userBirth + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", companyAdd='" + companyAdd + '\'' +
                ", homeAdd='" + homeAdd + '\'' +
                ", userArea='" + userArea + '\'' +
                ", userMail='" + userMail + '\'' +
                ", userMobi='" + userMobi + '\'' +
                ", userType='" + userType + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userName='" + userName + '\'' +
                ", account='" + account + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", ---" + pageInfo.toString() + "---" +
                '\'' + '}';
    }
}
