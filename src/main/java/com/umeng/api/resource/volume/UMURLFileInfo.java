/*
 * Read-only holder for what a short share URL resolves to: the volume and file path it points at,
 * plus the content type and content length reported with it.
 */
package com.umeng.api.resource.volume;

public class UMURLFileInfo {
	
	private String _volumeId;
	private String _filePath;
	private String _contentType;
	private int _contentLength;

	public UMURLFileInfo(String volumeId, String filePath,String contentType,int contentLength) {
		_volumeId = volumeId;
		_filePath = filePath;
		_contentType = contentType;
		_contentLength = contentLength;
	}

	public String getVolumeId() {
		return _volumeId;
	}

	public String getFilePath() {
		return _filePath;
	}



	public String getContentType() {
		return _contentType;
	}



	public int getContentLength() {
		return _contentLength;
	}



	

}
