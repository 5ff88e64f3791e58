/*
 * The four HTTP verbs; HttpUtils compares request methods against these constant names, ignoring
 * case.
 */
package com.iw.nebula.common.http;

public enum HttpMethodEnum {
	GET,

	PUT,

	POST,

	DELETE
}
