/*
 * Describes a file in a volume by volume id, path, content type and content length, all kept as
 * strings in one map. toJson writes that map out and parseFromJson refills it. The length is
 * turned into text on write and parsed back on read.
 */
package com.iw.nebula.common.resourcerequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VolumeFileUrlInfo implements Serializable {
	private static final long serialVersionUID = -3607415337796927953L;

	private VolumeFileUrlInfo() {
	}

	public VolumeFileUrlInfo(String volumeId, String filePath,
			String contentType, int contentLength) {
		_data.put(KEY_VOLUMEID, volumeId);
		_data.put(KEY_FILEPATH, filePath);
		_data.put(KEY_CONTENT_TYPE, contentType);
		_data.put(KEY_CONTENT_LENGTH, String.valueOf(contentLength));
	}

	public VolumeFileUrlInfo(String volumeId, String filePath,
			String contentType) {
		// Without a known length the three-argument constructor stores -1, so getConentLength()
		// returns -1 rather than failing.
		this(volumeId, filePath, contentType, -1);
	}

	private final String KEY_VOLUMEID = "V";

	private final String KEY_FILEPATH = "F";

	private final String KEY_CONTENT_TYPE = "CT";

	private final String KEY_CONTENT_LENGTH = "CL";

	HashMap<String, String> _data = new HashMap<String, String>();

	public String getVolumeId() {
		return _data.get(KEY_VOLUMEID);
	}

	public String getFilePath() {
		return _data.get(KEY_FILEPATH);
	}

	public String getContentType() {
		return _data.get(KEY_CONTENT_TYPE);
	}

	public int getConentLength() {
		// Parses the stored text, e.g. "1024" gives 1024; if the map lacks the key, as after
		// parsing JSON without it, Integer.valueOf throws NumberFormatException.
		return Integer.valueOf(_data.get(KEY_CONTENT_LENGTH));
	}

	public void setConentLength(int length) {
		_data.put(KEY_CONTENT_LENGTH, String.valueOf(length));
	}

	/* Serialize VolumeFileUrlInfo as Json string */
	public String toJson() {
		JSONObject obj = new JSONObject(_data);
		return obj.toString();
	}

	/* Deserialize VolumeFileUrlInfo from Json string */
	public static VolumeFileUrlInfo parseFromJson(String json) throws JSONException {

		VolumeFileUrlInfo info = new VolumeFileUrlInfo();

		JSONObject section = new JSONObject(json);
		Iterator itSectionKeys = section.keys();
		while (itSectionKeys.hasNext()) {
			String k = itSectionKeys.next().toString();
			// A numeric length in the JSON, e.g. 512, becomes "512" through toString(), which
			// getConentLength() can parse.
			info._data.put(k, section.get(k).toString());
		}
		return info;
	}
}
