/*
 * Describes one volume entry, made of a volume id, relative path, file name and file flag, stored
 * as strings in one map that feeds toJson and that parseFromJson refills. The private constructor
 * lets parseFromJson fill the map from any JSON object, keeping every key it finds.
 */
package com.iw.nebula.common.resourcerequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VolumeEntryInfo implements Serializable {

	private static final long serialVersionUID = -7712142464304138233L;

	private VolumeEntryInfo(){}
	
	public VolumeEntryInfo(String volumeId,String relativePath,String fileName,Boolean isFile){
		_data.put(KEY_VOLUMEID, volumeId);
		_data.put(KEY_RELATIVEPATH, relativePath);
		_data.put(KEY_FILENAME, fileName);
		// isFile must not be null, since toString() is called on it; the flag is kept as "true" or
		// "false".
		_data.put(KEY_IS_FILE, isFile.toString());
	}
	
	private final String KEY_VOLUMEID = "V";
	
	private final String KEY_RELATIVEPATH = "P";
	
	private final String KEY_FILENAME = "F";
	
	private final String KEY_IS_FILE = "ISFILE";
	
	HashMap<String, String> _data = new HashMap<String, String>();
	
	public String getVolumeId(){
		return _data.get(KEY_VOLUMEID);
	}
	
	public String getRelativePath(){
		return _data.get(KEY_RELATIVEPATH);
	}
	
	public String getFileName(){
		return _data.get(KEY_FILENAME);
	}

	public Boolean isFile(){
		// Boolean.valueOf returns true only for "true" in any letter case, so a missing key gives
		// false.
		return Boolean.valueOf(_data.get(KEY_IS_FILE));
	}
	
	/*Serialize VolumeEntryInfo as Json string*/
	public String toJson(){
		JSONObject obj = new JSONObject(_data);
		return obj.toString();
	}
	
	/*Deserialize VolumeEntryInfo from Json string*/
	public static VolumeEntryInfo parseFromJson(String json) throws JSONException {
	
		VolumeEntryInfo info = new VolumeEntryInfo();

		JSONObject section = new JSONObject(json);
		Iterator itSectionKeys = section.keys();
		while (itSectionKeys.hasNext()) {
			String k = itSectionKeys.next().toString();
			// Each value is stored via toString(), so a JSON boolean true becomes "true", which
			// isFile() still reads as true.
			info._data.put(k, section.get(k).toString());
		}
		return info;
	}	
}
