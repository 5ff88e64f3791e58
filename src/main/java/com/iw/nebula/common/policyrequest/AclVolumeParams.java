/*
 * Permission column names for volumes: list, read, delete and write; CanRead and CanWrite are the
 * same strings as in AclSqlParams.
 */
package com.iw.nebula.common.policyrequest;

public class AclVolumeParams {
	public static final String _COLUMN_LIST = "CanList";
	public static final String _COLUMN_READ = "CanRead";
	public static final String _COLUMN_DELETE = "CanDelete";
	public static final String _COLUMN_WRITE = "CanWrite";
}
