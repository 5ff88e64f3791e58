/*
 * Builds a canonical text form of an HTTP request from the method, five headers and the full URL.
 * Values go one per line with the URL last and no trailing newline. Each required value is passed
 * to Preconditions before anything is appended.
 */
package com.iw.nebula.common.http;

import com.iw.nebula.common.beans.Preconditions;

import javax.servlet.http.HttpServletRequest;

public final class HttpUtils {
	public static String getCanonicalString(final HttpServletRequest request){
		StringBuilder sb = new StringBuilder();
		String content_type = request.getHeader("Content-Type");
		String content_md5 = request.getHeader("Content-MD5");
		String date = request.getHeader("Date");
		String clientAppID = request.getHeader("ClientAPPID");
		String token = request.getHeader("ACCESS_TOKEN");

		Preconditions.checkNotNull(content_type, "content_type");
		Preconditions.checkNotNull(date, "date");
		Preconditions.checkNotNull(clientAppID, "clientAppID");
		Preconditions.checkNotNull(token, "token");
		// Content-MD5 may be absent only on a secure request, or when the method is neither POST
		// nor PUT; e.g. a POST over plain HTTP without it fails this check.
		Preconditions.checkState(
				request.isSecure() ||
						(content_md5 != null) ||
						((content_md5 == null) && !request.getMethod().equalsIgnoreCase(HttpMethodEnum.POST.toString()) && !request.getMethod().equalsIgnoreCase(HttpMethodEnum.PUT.toString())),
				"content_md5");

		sb.append(request.getMethod()).append("\n");
		sb.append(content_type).append("\n");
		// When Content-MD5 is allowed to be absent, StringBuilder appends the text null, which
		// still fills its line.
		sb.append(content_md5).append("\n");
		sb.append(date).append("\n");
		sb.append(clientAppID).append("\n");
		sb.append(token).append("\n");
		Preconditions.checkNotNull(request.getRequestURL());
		Preconditions.checkNotNull(request.getQueryString());
		String query = request.getQueryString();
		// The query is joined to the request URL with a question mark; e.g. a URL ending in /items
		// with query a=1 becomes .../items?a=1.
		String url = new StringBuffer(request.getRequestURL()).append("?").append(query).toString();
		sb.append(url);

		return sb.toString();
	}
}
