/*
 * Handles the certificate form when the dialog is confirmed and starts the submission chain. It
 * copies four trimmed fields into CertificateActivity, then compresses the photo and saves it to a
 * temp file. A photo of 2 MB or more is rejected, and so is an incomplete form. Otherwise it
 * either creates the hospital or registers the doctor directly, depending on whether the typed
 * name is among the loaded hospitals. Cancel closes the activity.
 */
package com.tc.dragonwell.activity;

import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;
import com.tc.dragonwell.util.Logger;

class CertificateSubmitListener
  implements DialogActionListener
{
  CertificateSubmitListener(CertificateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onConfirm()
  {
    // The values are stored on the activity because the requests below read them from there.
    this.activity.enteredHospitalName = this.activity.hospitalEdit.getText().toString().trim();

    this.activity.hospitalAddress = this.activity.titleEdit.getText().toString().trim();

    this.activity.enteredDepartment = this.activity.departmentEdit.getText().toString().trim();

    this.activity.hospitalPhones = this.activity.idEdit.getText().toString().trim();

    if (this.activity.photo != null) {
      // The saved file becomes tempFile, which CertificateLoginCallback later opens for the
      // upload.
      this.activity.tempFile = Logger.saveToFile(Logger.compressImage(this.activity.photo), Environment.getExternalStorageDirectory() + "/kestrelpic/temp.jpg");
      try
      {
        // If the size can't be read, photoSize keeps its old value.
        this.activity.photoSize = Logger.getFileSize(this.activity.tempFile);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Only sizes below 2,097,152 bytes pass; for example, 2,097,151 bytes divides to less than
      // 2, while 2,097,152 divides to exactly 2 and is rejected.
      if (this.activity.photoSize / 1048576L < 2L) {
        // Requires a non-empty area and hospital name, a non-empty titleEdit value and a phone
        // string that Logger.isValid accepts.
        if ((this.activity.areaEdit.length() > 0) && (this.activity.enteredHospitalName.length() > 0) && (this.activity.hospitalAddress.length() > 0) && (Logger.isValid(this.activity.hospitalPhones)) && (this.activity.photo != null)) {
          // This dialog stays open across the chained requests, and the register, login and upload
          // callbacks dismiss it on their failure or final paths.
          this.activity.loadingDialog = ProgressDialog.show(this.activity, "请稍等...", "正在提交中...", true);
          // a hospital that is not in the loaded list is created first
          if (!this.activity.hospitals.contains(this.activity.hospitalEdit.getText().toString())) {
            // The area text needs at least three dash-separated parts, and the third is looked up
            // as the region; for example, "A-B-C" uses "C".
            String[] arrayOfString = this.activity.areaEdit.getText().toString().split("-");
            String regionId = this.activity.regionRepository.getRegionId(arrayOfString[2]);
            ApiService.getInstance().createHospital(regionId, this.activity.enteredHospitalName, this.activity.hospitalAddress, this.activity.hospitalPhones, this.activity.hospitalCreateCallback);
          }
          else {
            // An existing hospital goes straight to registration, and registerCallback then continues
            // to the upload.
            ApiService.getInstance().docRegister(this.activity.realName, this.activity.telephone, this.activity.smsCode, this.activity.password, String.valueOf(this.activity.technicalLevel), String.valueOf(this.activity.sex), 

              this.activity.departmentId, this.activity.hospitalPhones, this.activity.hospitalId, this.activity.registerCallback);
          }
        }
        else {
          Toast.makeText(this.activity.getApplicationContext(), "请正确填写认证表单", Toast.LENGTH_SHORT).show();
        }
      }
      else {
        Toast.makeText(this.activity.getApplicationContext(), "图片尺寸太大，请重新处理", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(this.activity.getApplicationContext(), "请上传认证照片", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCancel()
  {
    // Cancel closes the activity without sending anything.
    this.activity.finish();
  }

  final CertificateActivity activity;
}
