/*
 * Permission names for database read, write and table creation; the read and write values equal
 * those in AclVolumeParams.
 */
package com.iw.nebula.common.policyrequest;

public class AclSqlParams {
	public static final String _DB_READ = "CanRead";
	public static final String _DB_WRITE = "CanWrite";
	public static final String _DB_CREATE_TABLE = "CanCreateTable";
}
