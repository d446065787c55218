/*
 * Holds one patient record, filled either from a server JSON object or from a local database row,
 * and exposes it through getters, setters and alias methods that forward to them. The JSON
 * constructor reads each key with the inherited getString and getInt readers and turns the two
 * timestamp strings into longs with DateUtil. It then rebuilds the three pinyin sort fields from
 * the user name with NameSplitter. The Cursor constructor reads a smaller set of columns, some
 * under other names, and then splits the tag id text into tagIds.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.tc.dragonwell.api.JsonUtils;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.NameSplitter;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JsonUtils provides the getString and getInt readers the JSON constructor uses; Serializable lets
 * the whole object, including the tagIds array, go through Java serialization.
 */
public class Customer extends JsonUtils implements Serializable {
    private int status;
    private String userId;
    private String patientCode;
    private String homeTel;
    private String userQq;
    private String userBirth;
    private String userSex;
    private String userLogo;
    private String companyAdd;
    private String homeAdd;
    private String userArea;
    private String userMail;
    private String userMobi;
    private String userType;
    private String userStatus;
    private String userNick;
    private String userName;
    private String bloodType;
    private String medicalCard;
    private String healthInsuranceCard;
    private String allergicHistory;
    private String patientSource;
    private int patientId;
    private long modifyTime;
    /**
     * nameSpell, firstLetter and shortPinyin are sort and search keys tied to userName. The JSON
     * constructor recomputes them with NameSplitter, and the Cursor constructor reads them back
     * from the pinyin, firstLetter and shortPinYin columns.
     */
    private String nameSpell;
    private String firstLetter;
    private String shortPinyin; // 简拼
    /**
     * Comma-separated tag id text; an empty string means no tags.
     */
    private String patientTagIds;
    private long createTime;
    /**
     * Array form of patientTagIds, null until splitTagIds runs on non-empty text.
     */
    private String[] tagIds;
    /**
     * Stays 0 for JSON-built customers, since only the Cursor constructor and setTriageTime assign
     * it.
     */
    private long triageTime = 0;
    private String remark;


    /**
     * Leaves every field at its default (null, 0 or 0L) so callers can fill the object through the
     * setters or the alias methods below.
     */
    public  Customer() {
    }

    /**
     * Reads each field from its own key; remark, patientTagIds and the three pinyin fields get
     * extra handling after the plain reads.
     */
    public Customer(JSONObject jsonObject) {
        status = getInt("status", jsonObject);
        userId = getString("userId", jsonObject);
        patientCode = getString("patientCode", jsonObject);
        homeTel = getString("homeTel", jsonObject);
        userQq = getString("userQq", jsonObject);
        userBirth = getString("userBirth", jsonObject);
        userSex = getString("userSex", jsonObject);
        userLogo = getString("userLogo", jsonObject);
        companyAdd = getString("companyAdd", jsonObject);
        homeAdd = getString("homeAdd", jsonObject);
        userArea = getString("userArea", jsonObject);
        userMail = getString("userMail", jsonObject);
        userMobi = getString("userMobi", jsonObject);
        userType = getString("userType", jsonObject);
        userStatus = getString("userStatus", jsonObject);
        userNick = getString("userNick", jsonObject);
        userName = getString("userName", jsonObject);
        bloodType = getString("bloodType", jsonObject);
        medicalCard = getString("medicalCard", jsonObject);
        // The key read here is healthInsurance_card, which differs from the camel-case field name.
        healthInsuranceCard = getString("healthInsurance_card", jsonObject);
        allergicHistory = getString("allergicHistory", jsonObject);
        patientSource = getString("patientSource", jsonObject);
        patientId = getInt("patientId", jsonObject);
        // Both timestamps arrive as text in yyyy-MM-dd HH:mm:ss form and are kept as the long that
        // DateUtil.parse returns for that pattern.
        modifyTime = DateUtil.parse(getString("modifyTime", jsonObject), "yyyy-MM-dd HH:mm:ss");
        createTime = DateUtil.parse(getString("createTime", jsonObject), "yyyy-MM-dd HH:mm:ss");
        // A few lines below, this value is replaced by the first element NameSplitter returns, so
        // the server's nameSpell does not survive construction.
        nameSpell = getString("nameSpell", jsonObject);
        patientTagIds = getString("patientTagIds", jsonObject);
        // Any non-empty remark is kept; an empty remark leaves the field null.
        String remarkTemp = getString("remark", jsonObject);
        if (remarkTemp.length() > 0) {
            remark = getString("remark", jsonObject);
        }

        // The literal text "null" is treated as no tags and replaced by an empty string, so the
        // field never holds that text afterwards.
        if (patientTagIds.equals("null")) {
            patientTagIds = "";
        }
        // The split result is read by position: index 0 becomes nameSpell, 1 becomes shortPinyin
        // and 2 becomes firstLetter, so the array must have at least three entries. tagIds is left
        // null here because this constructor does not call splitTagIds.
        String[] customer = NameSplitter.split(getUserName());
        setNameSpell(customer[0]);
        setShortPinyin(customer[1]);
        setFirstLetter(customer[2]);
    }

    /**
     * The cursor must be positioned on a row. Eleven columns are read and the rest of the fields
     * stay at their defaults. Four column names differ from the fields: shortPinYin, pinyin,
     * userMobile and localCreateTime feed shortPinyin, nameSpell, userMobi and createTime.
     */
    public Customer(Cursor cursor) {
        setPatientId(cursor.getInt(cursor.getColumnIndex("patientId")));
        setUserLogo(cursor.getString(cursor.getColumnIndex("userLogo")));
        setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
        setShortPinyin(cursor.getString(cursor.getColumnIndex("shortPinYin")));
        setNameSpell(cursor.getString(cursor.getColumnIndex("pinyin")));
        setPatientTagIds(cursor.getString(cursor.getColumnIndex("patientTagIds")));
        setUserMobi(cursor.getString(cursor.getColumnIndex("userMobile")));
        setTriageTime(cursor.getLong(cursor.getColumnIndex("triageTime")));
        setCreateTime(cursor.getLong(cursor.getColumnIndex("localCreateTime")));
        setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        // Must come after setPatientTagIds, because splitTagIds splits the field, not its
        // argument.
        splitTagIds(patientTagIds);
    }

    public String getNameSpell () {
        return nameSpell;
    }

    public String getFirstLetter () {
        return firstLetter;
    }

    public String getShortPinyin () {
        return shortPinyin;
    }

    public String getPatientTagIds() {
        return patientTagIds;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the internal array itself, so changes to its elements show through; null when no
     * tags were split.
     */
    public String[] getTagIds () {
        return tagIds;
    }

    public long getTriageTime() {
        return triageTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setHomeTel(String homeTel) {
        this.homeTel = homeTel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public void setTriageTime(long triageTime) {
        this.triageTime = triageTime;
    }

    public String getHomeTel() {
        return homeTel;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserQq() {
        return userQq;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public void setUserMobi(String userMobi) {
        this.userMobi = userMobi;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public String getHomeAdd() {
        return homeAdd;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setPatientTagIds(String patientTagIds) {
        this.patientTagIds = patientTagIds;
    }

    public String getUserMobi() {
        return userMobi;
    }

    /**
     * The argument only decides whether a split happens; what gets split is the patientTagIds
     * field. Example: the field "3,7,12," yields {"3","7","12"}, since String.split drops trailing
     * empty strings. With a null or empty argument, tagIds keeps its previous value.
     */
    public void splitTagIds (String tagIds) {
        if (!TextUtils.isEmpty(tagIds)) {
            this.tagIds = patientTagIds.split(",");
        }
    }

    public String getUserType() {
        return userType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Alias accessors under alternate names, each forwarding to one field setter or getter. For
     * example, setPhone writes userMobi, setSecondPhone writes homeTel, setCode writes
     * patientCode, setPinyin writes nameSpell, setPinyinInitials writes shortPinyin and
     * setSortLetter writes firstLetter.
     */
    public String getName() { return getUserName(); }
    public void setName(String name) { setUserName(name); }
    public void setPhone(String phone) { setUserMobi(phone); }
    public void setSecondPhone(String phone) { setHomeTel(phone); }
    public void setSex(String sex) { setUserSex(sex); }
    public void setBirthday(String birthday) { setUserBirth(birthday); }
    public void setCode(String code) { setPatientCode(code); }
    public void setPinyin(String pinyin) { setNameSpell(pinyin); }
    public void setPinyinInitials(String initials) { setShortPinyin(initials); }
    public void setSortLetter(String letter) { setFirstLetter(letter); }
    /**
     * Only stores the text; tagIds is not recomputed until splitTagIds is called.
     */
    public void setSortIds(String ids) { setPatientTagIds(ids); }
    /**
     * Writes modifyTime.
     */
    public void setUpdateTime(long time) { setModifyTime(time); }
    // The values modifyPatient sends back under patientMail, bloodType, healthInsuranceCard and allergicHistory.
    public String getAvatar() { return getUserMail(); }
    public String getAddress() { return getBloodType(); }
    public String getDisease() { return getHealthInsuranceCard(); }
    public String getDescription() { return getAllergicHistory(); }

    public String getBloodType() {
        return bloodType;
    }

    public String getMedicalCard() {
        return medicalCard;
    }

    public String getHealthInsuranceCard() {
        return healthInsuranceCard;
    }

    public String getAllergicHistory() {
        return allergicHistory;
    }

    public String getPatientSource() {
        return patientSource;
    }

    public int getPatientId() {
        return patientId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Prints every field except tagIds and triageTime; the label creattime carries createTime.
     */
    @Override
    public String toString() {
        return "Customer{" +
                "status='" + status + '\'' +
                ", userId='" + userId + '\'' +
                ", patientCode='" + patientCode + '\'' +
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
                ", bloodType='" + bloodType + '\'' +
                ", medicalCard='" + medicalCard + '\'' +
                ", healthInsurance_card='" + healthInsuranceCard + '\'' +
                ", allergicHistory='" + allergicHistory + '\'' +
                ", patientSource='" + patientSource + '\'' +
                ", patientId='" + patientId + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", nameSpell='" + nameSpell + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", shortPinyin='" + shortPinyin + '\'' +
                ", patientTagIds='" + patientTagIds + '\'' +
                ", creattime='" + createTime + '\'' +
                ", remark='" + remark + '\''+
                ",'}";
    }
}
