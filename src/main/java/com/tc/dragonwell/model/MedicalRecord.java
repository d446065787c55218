/*
 * Holds one medical visit record, built either from a JSON object in a list response or from a
 * local database row. The JSON constructor reads every field through the inherited getString and
 * getInt readers and parses the three time strings with DateUtil. The Cursor constructor fills
 * only four fields, and setters exist for exactly those four.
 */
package com.tc.dragonwell.model;

import android.database.Cursor;

import com.tc.dragonwell.api.ApiResponse;
import com.tc.dragonwell.util.DateUtil;

import org.json.JSONObject;

/**
 * Extends ApiResponse for its field readers; none of its constructors calls the ApiResponse
 * constructor that takes a JSON object.
 */
public class MedicalRecord extends  ApiResponse  {
    int recordId;
    String patientAccount;
    String numericalOrder;
    String patientCode;
    String patientName;
    String patientPhone;
    /**
     * registerTime, triageTime and updateTime hold the long DateUtil.parse returns for yyyy-MM-dd
     * HH:mm:ss text.
     */
    long registerTime;
    long triageTime;
    String docCode;
    String docName;
    String hospitalCode;
    int hospitalId;
    /**
     * Charges and the two flags are kept as the strings sent, with no numeric parsing.
     */
    String treatmentCharge;
    String medicineCharge;
    String medicalFlag;
    String firstVisitFlag;
    /**
     * Has no getter; toString is its only reader.
     */
    long updateTime;
    String triageType;
    String medicalComment;


    /**
     * Leaves every field at null or 0.
     */
    public MedicalRecord() {

    }

    /**
     * Reads each field from its own key in order; ids use getInt, and times go through
     * DateUtil.parse.
     */
    public MedicalRecord(JSONObject jsonObject) {
        recordId = getInt("recordId", jsonObject );
        patientAccount = getString("patientAccount", jsonObject );
        numericalOrder = getString("numericalOrder", jsonObject );
        patientCode = getString("patientCode", jsonObject );
        patientName = getString("patientName", jsonObject );
        patientPhone = getString("patientPhone", jsonObject );
        // The time text goes to DateUtil.parse unchecked, even when empty; the stored value is
        // whatever that call returns.
        registerTime = DateUtil.parse(getString("registerTime", jsonObject ), "yyyy-MM-dd HH:mm:ss");
        triageTime = DateUtil.parse(getString("triageTime", jsonObject ), "yyyy-MM-dd HH:mm:ss");
        docCode = getString("docCode", jsonObject );
        docName = getString("docName", jsonObject );
        hospitalCode = getString("hospitalCode", jsonObject );
        hospitalId = getInt("hospitalId", jsonObject );
        treatmentCharge = getString("treatmentCharge", jsonObject );
        medicineCharge = getString("medicineCharge", jsonObject );
        medicalFlag = getString("medicalFlag", jsonObject );
        firstVisitFlag = getString("firstVisitFlag", jsonObject );
        updateTime= DateUtil.parse(getString("updateTime", jsonObject), "yyyy-MM-dd HH:mm:ss");
        triageType = getString("triageType", jsonObject );
        medicalComment = getString("medicalComment", jsonObject );
    }

    /**
     * Reads only recordId and triageTime, plus two columns under other names: comment fills
     * medicalComment and triageTag fills triageType. Every other field keeps its default, so
     * getters such as getPatientName return null for cursor-built records. The cursor must be
     * positioned on a row.
     */
    public MedicalRecord (Cursor cursor) {
        setRecordId(cursor.getInt(cursor.getColumnIndex("recordId")));
        setTriageTime(cursor.getLong(cursor.getColumnIndex("triageTime")));
        setMedicalComment(cursor.getString(cursor.getColumnIndex("comment")));
        setTriageType(cursor.getString(cursor.getColumnIndex("triageTag")));

    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setTriageTime(long triageTime) {
        this.triageTime = triageTime;
    }

    public void setTriageType(String triageType) {
        this.triageType = triageType;
    }

    public void setMedicalComment(String medicalComment) {
        this.medicalComment = medicalComment;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getPatientAccount() {
        return patientAccount;
    }

    public String getNumericalOrder() {
        return numericalOrder;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getTriageTime() {
        return triageTime;
    }

    public String getDocCode() {
        return docCode;
    }

    public String getDocName() {
        return docName;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getTreatmentCharge() {
        return treatmentCharge;
    }

    public String getMedicineCharge() {
        return medicineCharge;
    }

    public String getMedicalFlag() {
        return medicalFlag;
    }

    public String getFirstVisitFlag() {
        return firstVisitFlag;
    }

    public String getTriageType() {
        return triageType;
    }

    public String getMedicalComment() {
        return medicalComment;
    }

    /**
     * Prints all nineteen of this class's fields but none of the response fields inherited from
     * ApiResponse.
     */
    public String toString() {
        return "MedicalRecord{" + "recordId='" + recordId + '\'' +
                ", patientAccount='" + patientAccount + '\'' +
                ", numericalOrder='"+numericalOrder + '\'' +
                ", patientCode='" + patientCode + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientPhone='" +patientPhone + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", triageTime='" + triageTime + '\'' +
                ", docCode='" + docCode + '\'' +
                ", docName='" + docName + '\'' +
                ", hospitalCode='" + hospitalCode + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", treatmentCharge='" + treatmentCharge + '\'' +
                ", medicineCharge='" + medicineCharge + '\'' +
                ", medicalFlag='" + medicalFlag + '\'' +
                ", firstVisitFlag='" + firstVisitFlag + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", triageType='" + triageType + '\'' +
                ", medicalComment='" + medicalComment +"', " +
                "'}";
    }
}
