package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the chosen image source: item 0 picks from the album (request 103), item 1 takes a
 * picture into temp.jpg on external storage (request 104), which is then sent to the crop screen.
 */
class CertificatePickDialogListener implements DialogInterface.OnClickListener {
	final CertificatePickImageListener listener;

	CertificatePickDialogListener(CertificatePickImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
			albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 103 lets the activity's result handler know the image came from the
			// album.
			listener.activity.startActivityForResult(albumIntent, 103);
			break;
		case 1:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes into this fixed file, so the handler for request 104 has to read
			// the same path.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
			listener.activity.startActivityForResult(cameraIntent, 104);
			break;
		default:
			break;
		}
	}
}
