/*
 * Holds a single lower-case action-name constant, "listqueuesandsizes".
 */
package com.iw.nebula.common.test.resourcerequest;

public class MsgParamsForTest {
	//Action Names;
	public static final String ACTION_LISTQUEUESANDSIZES = "listqueuesandsizes";
}
