/*
 * Holds one reservation record, built from a server JSON object or from a local database cursor.
 * The JSON constructor parses timestamp text into longs, turns appointmentMin into text and sets
 * hasVoice when a remark is present. The cursor constructor reads the same data back from columns
 * and reads reserveId on only one branch. Getters and setters expose the fields for display and
 * for filling a record before it is stored. The class implements Serializable, so a record can be
 * written with standard Java serialization.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.tc.dragonwell.api.JsonUtils;
import com.tc.dragonwell.util.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ReserveInfo extends JsonUtils implements Serializable
{

  /**
   * Set only by the JSON constructor. The cursor constructor leaves this field and hisStatus,
   * hisId, clinicType, docCode, configId, registerId, updateUser, applyTime, treatmentReason,
   * lastTreatmentHospital, firstVisitFlag, patientSex and status at their defaults.
   */
  String docName;
  String triageType;
  String hisStatus;
  String hisId;
  String clinicType;
  String patientCode;
  String hospitalCode;
  String docCode;
  String configId;
  String remark;
  String registerId;
  String updateUser;
  /**
   * Parsed from "yyyy-MM-dd HH:mm:ss" text by the JSON constructor and read as a stored long by
   * the cursor constructor, so both paths hold the same kind of value.
   */
  long updateTime;
  long applyTime;
  String treatmentReason;
  String lastTreatmentHospital;
  int applyStatus;
  int applyType;
  String firstVisitFlag;
  /**
   * Kept as text even though the JSON carries an int; the cursor reads it back as a string column.
   */
  String appointmentMin;
  long appointmentStartTime;
  /**
   * Read from the userMobi JSON key, but from the userMobile column in the cursor.
   */
  String userMobi;
  String patientName;
  int patientAge;
  String patientSex;
  String applyUserName;
  int applyUserId;
  String applyCode;
  int applyId;
  int status;
  /**
   * Set only by the cursor constructor when tmp is true, or through setReserveId; the JSON
   * constructor leaves it at 0.
   */
  int reserveId;
  /**
   * 1 when a remark is present, otherwise 0. The JSON constructor derives it from remark, while
   * the cursor reads it from its own column.
   */
  int hasVoice;

  /**
   * Empty record for callers that fill its fields through the setters before storing it.
   */
  public ReserveInfo()
  {
  }

  /**
   * Both branches read the same columns except reserveId, which is read only when tmp is true. A
   * cursor without a reserveId column must therefore be read with tmp false. getColumnIndex
   * returns -1 for an absent column, so every other column named here must be in the projection.
   */
  public ReserveInfo(Cursor c, boolean tmp) {

    if (tmp) {
      this.reserveId = c.getInt(c.getColumnIndex("reserveId"));
      this.appointmentStartTime = c.getLong(c.getColumnIndex("appointmentStartTime"));
      this.triageType = c.getString(c.getColumnIndex("triageType"));
      this.patientCode = c.getString(c.getColumnIndex("patientCode"));
      this.hospitalCode = c.getString(c.getColumnIndex("hospitalCode"));
      this.remark = c.getString(c.getColumnIndex("remark"));
      this.hasVoice = c.getInt(c.getColumnIndex("hasVoice"));

      this.applyStatus = c.getInt(c.getColumnIndex("applyStatus"));
      this.applyType = c.getInt(c.getColumnIndex("applyType"));
      this.appointmentMin = c.getString(c.getColumnIndex("appointmentMin"));
      this.patientName = c.getString(c.getColumnIndex("patientName"));
      this.patientAge = c.getInt(c.getColumnIndex("patientAge"));
      this.userMobi = c.getString(c.getColumnIndex("userMobile"));
      this.applyUserName = c.getString(c.getColumnIndex("applyUserName"));
      this.applyUserId = c.getInt(c.getColumnIndex("applyUserId"));
      this.applyId = c.getInt(c.getColumnIndex("applyId"));
      this.applyCode = c.getString(c.getColumnIndex("applyCode"));
      this.updateTime = c.getLong(c.getColumnIndex("updateTime"));

    } else {

      this.appointmentStartTime = c.getLong(c.getColumnIndex("appointmentStartTime"));
      this.triageType = c.getString(c.getColumnIndex("triageType"));
      this.patientCode = c.getString(c.getColumnIndex("patientCode"));
      this.hospitalCode = c.getString(c.getColumnIndex("hospitalCode"));
      this.remark = c.getString(c.getColumnIndex("remark"));
      this.hasVoice = c.getInt(c.getColumnIndex("hasVoice"));

      this.applyStatus = c.getInt(c.getColumnIndex("applyStatus"));
      this.applyType = c.getInt(c.getColumnIndex("applyType"));
      this.appointmentMin = c.getString(c.getColumnIndex("appointmentMin"));
      this.patientName = c.getString(c.getColumnIndex("patientName"));
      this.patientAge = c.getInt(c.getColumnIndex("patientAge"));
      this.userMobi = c.getString(c.getColumnIndex("userMobile"));
      this.applyUserName = c.getString(c.getColumnIndex("applyUserName"));
      this.applyUserId = c.getInt(c.getColumnIndex("applyUserId"));
      this.applyId = c.getInt(c.getColumnIndex("applyId"));
      this.applyCode = c.getString(c.getColumnIndex("applyCode"));
      this.updateTime = c.getLong(c.getColumnIndex("updateTime"));
    }
  }

  /**
   * Reads one element of a server list; reserveId is not in the JSON and stays 0 until it is set.
   */
  public ReserveInfo(JSONObject json)
  {
    this.docName = getString("docName", json);
    this.triageType = getString("triageType", json);
    this.hisStatus = getString("hisStatus", json);
    this.hisId = getString("hisId", json);
    this.clinicType = getString("clinicType", json);

    this.patientCode = getString("patientCode", json);

    this.hospitalCode = getString("hospitalCode", json);
    this.docCode = getString("docCode", json);

    this.configId = getString("configId", json);
    this.remark = getString("remark", json);

    // TextUtils.isEmpty is true for both null and "", so hasVoice becomes 1 only for a remark of
    // at least one character and otherwise keeps its default 0.
    if(!TextUtils.isEmpty(remark)){
      this.hasVoice = 1;
    }

    this.registerId = getString("registerId", json);

    this.updateUser = getString("updateUser", json);
    // Uses the same date pattern as the other models and stores the long that DateUtil.parse
    // returns.
    this.updateTime = DateUtil.parse(getString("updateTime", json), "yyyy-MM-dd HH:mm:ss");

    this.applyTime = DateUtil.parse(getString("applyTime", json), "yyyy-MM-dd HH:mm:ss");
    this.treatmentReason = getString("treatmentReason", json);

    this.lastTreatmentHospital = getString("lastTreatmentHospital", json);
    this.applyStatus = getInt("applyStatus", json);
    this.applyType = getInt("applyType", json);
    this.firstVisitFlag = getString("firstVisitFlag", json);
    // String.valueOf turns the int into text, so an appointmentMin of 30 is stored as "30".
    this.appointmentMin = String.valueOf(getInt("appointmentMin", json));
    this.appointmentStartTime = DateUtil.parse(getString("appointmentStartTime", json), "yyyy-MM-dd HH:mm:ss");
    this.userMobi = getString("userMobi", json);
    this.patientName = getString("patientName", json);
    this.patientAge = getInt("patientAge", json);
    this.patientSex = getString("patientSex", json);
    this.applyUserName = getString("applyUserName", json);
    this.applyUserId = getInt("applyUserId", json);
    this.applyCode = getString("applyCode", json);
    this.applyId = getInt("applyId", json);
    this.status = getInt("status", json);
  }

  public String getTriageType()
  {
    return this.triageType;
  }

  public void setApplyStatus(int applyStatus) {
    this.applyStatus = applyStatus;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setTriageType(String triageType) {
    this.triageType = triageType;
  }

  public String getPatientCode() {
    return this.patientCode;
  }

  public void setApplyType(int applyType) {
    this.applyType = applyType;
  }

  public void setApplyTime(long applyTime) {
    this.applyTime = applyTime;
  }

  public void setDocCode(String docCode) {
    this.docCode = docCode;
  }

  public String getHospitalCode() {
    return this.hospitalCode;
  }

  public void setApplyUserId(int applyUserId) {
    this.applyUserId = applyUserId;
  }

  public void setAppointmentStartTime(long appointmentStartTime) {
    this.appointmentStartTime = appointmentStartTime;
  }

  /**
   * Does not touch hasVoice, so a record whose remark changes here keeps its earlier flag.
   */
  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getDocCode() {
    return this.docCode;
  }

  public void setApplyId(int applyId) {
    this.applyId = applyId;
  }

  public void setTreatmentReason(String treatmentReason) {
    this.treatmentReason = treatmentReason;
  }

  public String getRemark() {
    return this.remark;
  }

  public void setReserveId(int reserveId) {
    this.reserveId = reserveId;
  }

  public void setFirstVisitFlag(String firstVisitFlag) {
    this.firstVisitFlag = firstVisitFlag;
  }

  public long getUpdateTime() {
    return this.updateTime;
  }

  public void setAppointmentMin(String appointmentMin) {
    this.appointmentMin = appointmentMin;
  }

  public long getApplyTime() {
    return this.applyTime;
  }

  public void setUserMobi(String userMobi) {
    this.userMobi = userMobi;
  }

  public String getTreatmentReason() {
    return this.treatmentReason;
  }

  public void setPatientName(String patientName) {
    this.patientName = patientName;
  }

  public int getApplyStatus() {
    return this.applyStatus;
  }

  public void setPatientSex(String patientSex) {
    this.patientSex = patientSex;
  }

  public int getApplyType() {
    return this.applyType;
  }

  public void setApplyUserName(String applyUserName) {
    this.applyUserName = applyUserName;
  }

  public String getFirstVisitFlag() {
    return this.firstVisitFlag;
  }

  public String getAppointmentMin() {
    return this.appointmentMin;
  }

  public long getAppointmentStartTime() {
    return this.appointmentStartTime;
  }

  public String getUserMobi() {
    return this.userMobi;
  }

  public String getPatientName() {
    return this.patientName;
  }

  public int getPatientAge() {
    return this.patientAge;
  }

  public String getPatientSex() {
    return this.patientSex;
  }

  public String getApplyUserName() {
    return this.applyUserName;
  }

  public int getApplyUserId() {
    return this.applyUserId;
  }

  public String getApplyCode() {
    return this.applyCode;
  }

  public int getApplyId() {
    return this.applyId;
  }

  /**
   * Reports applyId as the id, so two records with the same applyId share an id even when their
   * reserveId differs.
   */
  public int getId() { return getApplyId(); }

  public int getHasVoice() {
    return this.hasVoice;
  }

  public int getReserveId() {
    return this.reserveId;
  }

  public String toString()
  {
    // Prints every field, including status, docName and others that have no getter.
    return "ReserveInfo{status='" + this.status + '\'' + ", docName='" + this.docName + '\'' + ", triageType='" + this.triageType + '\'' + ", hisStatus='" + this.hisStatus + '\'' + ", hisId='" + this.hisId + '\'' + ", clinicType='" + this.clinicType + '\'' + ", patientCode='" + this.patientCode + '\'' + ", hospitalCode='" + this.hospitalCode + '\'' + ", docCode='" + this.docCode + '\'' + ", configId='" + this.configId + '\'' + ", hasVoice='" + this.hasVoice + '\'' + ", remark='" + this.remark + '\'' + ", registerId='" + this.registerId + '\'' + ", updateUser='" + this.updateUser + '\'' + ", updateTime='" + this.updateTime + '\'' + ", applyTime='" + this.applyTime + '\'' + ", treatmentReason='" + this.treatmentReason + '\'' + ", lastTreatmentHospital='" + this.lastTreatmentHospital + '\'' + ", applyStatus='" + this.applyStatus + '\'' + ", applyType='" + this.applyType + '\'' + ", firstVisitFlag='" + this.firstVisitFlag + '\'' + ", appointmentMin='" + this.appointmentMin + '\'' + ", appointmentStartTime='" + this.appointmentStartTime + '\'' + ", userMobi='" + this.userMobi + '\'' + ", patientName='" + this.patientName + '\'' + ", patientAge='" + this.patientAge + '\'' + ", patientSex='" + this.patientSex + '\'' + ", applyUserName='" + this.applyUserName + '\'' + ", applyUserId='" + this.applyUserId + '\'' + ", applyCode='" + this.applyCode + '\'' + ", applyId='" + this.applyId + '\'' + ", reserveId='" + this.reserveId + '\'' + ", '" + '}';
  }
}
