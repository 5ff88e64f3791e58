/*
 * Placeholder ids that DeviceToken uses when the app id or device id given to it is null or empty.
 */
package com.iw.nebula.common.token;

public class TokenParams {
	public static final String NONE_APP_ID = "00000000000000000000000000000000";
	public static final String NONE_DEVICE_ID = "0000000000000000";
}
