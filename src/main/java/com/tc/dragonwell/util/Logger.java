/*
 * Groups stateless Android helpers: debug logging gated by Constants.logEnabled, file sizing and
 * writing, a display-length count, PNG compression, guarded WebView loading, storage and network
 * checks, and phone-number validation. Constants calls getSdCardPath at class load to build its
 * directories, and logDebug reads Constants.logEnabled back, so the two classes depend on each
 * other.
 */
package com.tc.dragonwell.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger {
	/**
	 * 获取文件大小
	 * 
	 * @param file
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	public static long getFileSize(File file) throws IOException {

		long size = 0;

		// A missing file is created empty and reported as size 0, so asking for the size can
		// create the file.
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			// available() gives the bytes readable without blocking, used here as the file length.
			size = fis.available();
			fis.close();
		} else {
			file.createNewFile();
			System.out.println("文件不存在");
		}
		return size;
	}
	
	
	 /**
	  * Counts ASCII characters 1 to 126 as half a unit and any other character, including 0 and
	  * 127, as one, then rounds half up: "ab中" is 0.5+0.5+1 = 2, and "abc" is 1.5, rounded to 2.
	  */
	 public static long calculateLength(CharSequence content) {
		 
			double len = 0;
			for (int i = 0; i < content.length(); i++) {
				char c = content.charAt(i);
				if (c > 0 && c < 127) {
					len += 0.5;
				} else {
					len++;
				}
			}
			return Math.round(len);
		}
	
	/**
	 * Bitmap转stream
	 * @param bitmap
	 */
	public static byte[]  compressImage(Bitmap bitmap){
		ByteArrayOutputStream baos;
		baos= new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value of 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		return b;
	}
	
	/**
	 * 日志输出.
	 * 
	 * @param msg
	 *            日志消息.
	 */
	public static void logDebug(String tag, String msg) {
		// 只有日志开关打开的时候才输出
		if (Constants.logEnabled) {
			// Every message goes under one fixed log tag; the caller's tag is folded into the text
			// as "tag - msg".
			Log.d("Brightpond", formatLogMessage(tag, msg));
		}
	}

	/**
	 * Same as logDebug, so it is also silent unless Constants.logEnabled is true.
	 */
	public static void log(String tag, String msg) { logDebug(tag, msg); }
	
	public static File saveToFile(byte[] fileBytes, String filePath) {
		File file = null;
        BufferedOutputStream bos = null;
        try {
            //判断SD卡上的文件夹是否存在  
            File fileFolder=new File(Environment.getExternalStorageDirectory()+"/kestrelpic");
            //定义File类对象  
            file=new File(filePath);  
            // The folder created here is fixed and does not depend on filePath; if filePath lies
            // elsewhere, its parent must already exist.
            if(!fileFolder.exists()){//如果不存在则创建  
            	fileFolder.mkdirs();         
            }
            //判读文件是否存在  
            if(!file.exists()){  
            	//创建文件  
            	file.createNewFile();
            }
            // Opening the stream truncates any existing content, so the file ends up holding
            // exactly fileBytes.
            FileOutputStream fos = new FileOutputStream(file);  
            bos = new BufferedOutputStream(fos);  
            bos.write(fileBytes);  
        }catch (Exception e) 
        {  
            // Errors are only printed; the File is still returned, so a non-null result does not
            // show that the write succeeded.
            e.printStackTrace();  
        }finally{  
            // bos is null when the failure came before it was built; closing it flushes the buffer
            // and closes the underlying FileOutputStream.
            if (bos != null)
            {  
                try {  
                    bos.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                }     
            }  
        }
        return file;
    }
	
	
		/**
	 * 加载网页时捕获异常,防止crash
	 */
	public static void loadUrl(WebView wv, String url) {
		try {
			// Any exception from loadUrl is logged under a fixed tag and not rethrown.
			wv.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			android.util.Log.d("Kestrel","loadUrl " + url +" error:"+ e.getMessage());
		}
	}
	
	/**
	 * 判断sd卡是否已经挂载
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 检测网络是否连接.
	 * 
	 * @param mContext
	 *            上下文.
	 * @return true：网络连接;false：网络未连接.
	 */
	public static boolean isNetworkConnected(Context mContext) {
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
			if (networkInfoArray != null) {
				for (int i = 0; i < networkInfoArray.length; i++) {
					// Each network's type name is logged at info level with its array index as the
					// tag, whether or not logEnabled is set.
					Log.i(String.valueOf(i), networkInfoArray[i].getTypeName());
					// The first connected network whose type name is MOBILE or WIFI, ignoring
					// case, ends the loop with true; connected networks of any other type never
					// count.
					if (networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
						if (networkInfoArray[i].getTypeName().equalsIgnoreCase("MOBILE")
								|| networkInfoArray[i].getTypeName().equalsIgnoreCase("WIFI")) {
							isConnected = true;
							break;
						}
					}
				}
			}
		}
		return isConnected;
	}
	
	/**
	 * 验证手机号或电话号码
	 * 
	 * @param content
	 */
	public static boolean isPhoneNumber(String content) {
		// 电话号码
		String strPattern = "^(\\d{3,4}|\\d{3,4}-|\\s)?\\d{8}$";
		// The pattern is compiled on each call. It takes exactly 8 digits, optionally preceded by
		// a 3-4 digit prefix, with or without a hyphen, or by one whitespace character:
		// 010-12345678 and 12345678 match, 1234567 does not. Plain 11- or 12-digit strings also
		// match, because 13812345678 splits as 138 + 12345678.
		Pattern pattern = Pattern.compile(strPattern);
		Matcher matcher = pattern.matcher(content);
		// With both ^ and $ anchors, find() has to match the whole string; a null content throws.
		return matcher.find();
	}
	
	/**
	 * 验证认证表单的医院电话: 电话号码或11位手机号 (the field holds at most 13 characters)
	 */
	public static boolean isValid(String content) {
		// The second pattern accepts 1 followed by 10 digits; as shown above, many such numbers
		// already pass isPhoneNumber.
		return isPhoneNumber(content) || Pattern.compile("^1\\d{10}$").matcher(content).find();
	}
	
	/**
	 * 获取SDCARD目录.
	 * 
	 * @return SDCARD目录,未挂载时为null.
	 */
	public static String getSdCardPath() {
		String sdcardPath = null;
		boolean isMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isMounted) {
			// The trailing slash lets callers append folder names directly, as Constants does.
			sdcardPath = Environment.getExternalStorageDirectory().getPath() + "/";
		}
		return sdcardPath;
	}
	
	/**
	 * 格式化日志消息.
	 * 
	 * @param msg
	 *            日志消息.
	 * @return 格式化后的日志消息.
	 */
	private static String formatLogMessage(String tag, String msg) {
		return tag + " - " + msg;
	}
}
