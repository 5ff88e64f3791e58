/*
 * Saves and loads java.util.Properties as named files in an Android folder at the external storage
 * root, creating that folder when it is missing.
 */
package com.lorlador;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

final class PropertiesFileStore {
	static void saveProperties(Properties p, String filename) {
		String sdCardPath = getSdCardPath();
		// Every save stamps LastSaveTime with the current time in milliseconds, replacing any
		// earlier value.
		p.put("LastSaveTime", System.currentTimeMillis() + "");
		FileOutputStream outp = null;
		// Any error is swallowed, so the caller gets no sign that nothing was written.
		try {
			File dir=new File(sdCardPath+"/Android");
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
			File file = new File(sdCardPath+"/Android",filename);
			outp = new FileOutputStream(file);
			if (outp != null) {
				p.save(outp, null);
			}
		} catch (Exception e) {
		} finally {
			if (outp != null) {
				try {
					outp.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * Returns null unless external storage is mounted with read and write access.
	 */
	static String getSdCardPath() {
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			File sdDir = Environment.getExternalStorageDirectory();
			return sdDir.toString();
		}
		return null;
	}

	/**
	 * Never throws: a missing or unreadable file yields an empty Properties.
	 */
	static Properties loadProperties(String filename) {
		Properties p = new Properties();
		FileInputStream inputStream = null;
		String sdCardPath = getSdCardPath();
		try {
			File dir=new File(sdCardPath+"/Android");
		    if(!dir.exists()){
		    	dir.mkdirs();
		    }
			File file = new File(sdCardPath+"/Android", filename);
			//打开文件进行 输入流
			inputStream = new FileInputStream(file);
			p.load(inputStream);
		} catch (Exception e) {
			// A fresh instance discards any entries already read, so a failed load returns nothing
			// rather than partial data.
			p=new Properties();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
				}
			}
		}
		return p;
	}
}
