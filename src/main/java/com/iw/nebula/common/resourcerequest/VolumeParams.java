/*
 * Collects the string constants that name volume operations and their request parameters, plus one
 * integer length; apart from them the class has only an empty constructor. Operation names come in
 * two sets: keys with the "volume." prefix and bare names. Code that builds or matches requests
 * must use the set the other side expects. Other code matches on these exact string values, so
 * changing one changes the contract.
 */
package com.iw.nebula.common.resourcerequest;

public class VolumeParams {
	public static final String KEY_CREATE_VOLUME = "volume.creatVolume";
	/**
	 * Unlike its neighbours, this operation key has no "volume." prefix.
	 */
	public static final String KEY_LIST_VOLUME = "listVolumes";
	public static final String KEY_DELETE_VOLUME = "volume.deleteVolume";
	public static final String KEY_EXISTS_VOLUME = "volume.existsVolume";
	public static final String KEY_PARAM_URLKEY = "volume.url";
	//VOLUME
	public static final String RESOURCE_NAME = "volume";
	public static final String KEY_PARAM_RELATIVE_PATH = "volume.relativePath";
	public static final String KEY_PARAM_DEST_PATH = "volume.destpath";
	public static final String KEY_CREATE_DIR = "volume.createdir";
	public static final String KEY_DELETE_DIR = "volume.deletedir";
	public static final String KEY_DELETE_FILE = "volume.delete";
	public static final String KEY_EXIST_PATH = "volume.existspath";
	public static final String KEY_WRITE = "volume.write";
	/**
	 * Holds a directory path with a trailing slash, not a dotted key like the constants around it.
	 */
	public static final String KEY_PARAM_TMP_DIR = "/tmp/";
	public static final String KEY_WRITE_MD5 = "volume.writeWithMd5";
	public static final String KEY_WRITE_RESUME = "volume.writeWithResumePosition";
	public static final String KEY_PARAM_MD5 = "volume.md5";
	public static final String KEY_READ = "volume.read";
	public static final String KEY_LIST = "volume.list";
	public static final String KEY_PARAM_SEEK_POSITION = "volume.seek";
	/**
	 * The only numeric constant here; nothing in this class reads it.
	 */
	public static final int URLKEY_LENGTH = 6;
	public static final String KEY_CREATE_URLKEY = "volume.getUrl";
	public static final String KEY_RESOLVE_URLKEY = "volume.resolveUrl";
	public static final String KEY_REVOKE_URLKEY = "volume.revokeUrl";
	public static final String KEY_RENAME_PATH = "volume.rename";
	
	/**
	 * Bare operation names. Most equal the prefixed key minus "volume.", such as "deleteVolume"
	 * and "volume.deleteVolume". Some differ in case or wording, such as "createDir" against
	 * "volume.createdir" and "exists" against "volume.existspath".
	 */
	public static final String KEY_NEW_CREATE_VOLUME = "creatVolume";
	public static final String KEY_NEW_LIST = "list";
	public static final String KEY_NEW_DELETE_VOLUME = "deleteVolume";
	public static final String KEY_NEW_EXISTS_VOLUME = "existsVolume";
	public static final String KEY_NEW_CREATE_DIR = "createDir";
	public static final String KEY_NEW_DELETE_DIR = "deleteDir";
	public static final String KEY_NEW_DELETE_FILE = "delete";
	public static final String KEY_NEW_EXIST_PATH = "exists";
	public static final String KEY_NEW_WRITE = "write";
	public static final String KEY_NEW_WRITE_MD5 = "writeWithMd5";
	public static final String KEY_NEW_WRITE_RESUME = "writeWithResumePosition";
	public static final String KEY_NEW_READ = "read";
	public static final String KEY_NEW_RENAME_PATH = "rename";
	public static final String KEY_NEW_CREATE_URLKEY = "getUrl";
	public static final String KEY_NEW_RESOLVE_URLKEY = "resolveUrl";
	public static final String KEY_NEW_REVOKE_URLKEY = "revokeUrl";
	
	public static final String KEY_CONTENT_TYPE = "volume.contentType";
	/**
	 * Owner and Admin are capitalized and have no prefix, unlike the volume keys.
	 */
	public static final String KEY_OWNER = "Owner";
	public static final String KEY_ADMIN = "Admin";
	
	public VolumeParams() {}
}
