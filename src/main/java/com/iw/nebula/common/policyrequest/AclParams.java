/*
 * Column names for the owner and admin entries in access-control data.
 */
package com.iw.nebula.common.policyrequest;

public class AclParams {
	public static final String _COLUMN_OWNER = "Owner";
	public static final String _COLUMN_ADMIN = "Admin";
}
