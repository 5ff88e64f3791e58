/*
 * Stand-in for the service's URL fetcher (the resources http and https, action get): it makes the
 * Java-serialized HTTPRequest that URLFetch sends (method, headers, payload) and answers with a
 * Java-serialized HTTPResponse of the code, headers and content it got.
 */
package com.iw.nebula.standin;

import com.iw.nebula.common.utils.StreamHelper;
import com.umeng.api.resource.urlfetch.HTTPHeader;
import com.umeng.api.resource.urlfetch.HTTPRequest;
import com.umeng.api.resource.urlfetch.HTTPResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FetchHandler implements ServiceStandIn.Handler {

	@Override
	public byte[] handle(ServiceStandIn.Call call) throws Exception {
		if (!call.action.equals("get")) {
			throw call.error(404, "ActionNotFound", "no action " + call.action);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(call.body));
		HTTPRequest request = (HTTPRequest) in.readObject();
		in.close();

		HTTPResponse response;
		HttpURLConnection connection = (HttpURLConnection) request.getURL().openConnection();
		try {
			if (request.getMethod() != null) {
				connection.setRequestMethod(request.getMethod().name());
			}
			for (HTTPHeader header : request.getHeaders()) {
				connection.addRequestProperty(header.getName(), header.getValue());
			}
			if (request.getPayload() != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(request.getPayload());
				out.close();
			}
			int code = connection.getResponseCode();
			List<HTTPHeader> headers = new ArrayList<HTTPHeader>();
			for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
				// the status line comes under a null name
				for (String value : field.getKey() == null ? new ArrayList<String>() : field.getValue()) {
					headers.add(new HTTPHeader(field.getKey(), value));
				}
			}
			InputStream content = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			response = new HTTPResponse(code, headers,
					content == null ? ServiceStandIn.EMPTY : StreamHelper.ToByteArray(content));
		} catch (IOException e) {
			throw call.error(502, "FetchFailed", e.toString());
		} finally {
			connection.disconnect();
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(response);
		out.close();
		return bytes.toByteArray();
	}
}
