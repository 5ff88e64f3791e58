/*
 * Read-only, serializable record of one entry from a volume listing: which volume it lives in, its
 * path relative to that volume, its name, and whether it is a file rather than a directory.
 */
package com.umeng.api.resource.volume;

import java.io.Serializable;

public class UMEntryInfo implements Serializable {
	
	private static final long serialVersionUID = -4190036515811335227L;
	private String _volumeId;
	private String _relativePath;
	private String _name;
	private Boolean _isFile;

	public UMEntryInfo(String volumeId, String relativePath, String name,
			Boolean isFile) {
		_volumeId = volumeId;
		_relativePath = relativePath;
		_name = name;
		_isFile = isFile;
	}
	

	public String getVolumeId() {
		return _volumeId;
	}


	public String getRelativePath() {
		return _relativePath;
	}


	public String getFileName() {
		return _name;
	}

	/**
	 * Unboxes the stored Boolean, so an entry built with a null isFile throws NullPointerException
	 * here.
	 */
	public boolean isFile() {
		return _isFile;
	}
}
