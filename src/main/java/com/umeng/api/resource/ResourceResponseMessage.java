/*
 * Holds a response body stream and its declared length, both set once in the constructor, and
 * passes them from the connector to ResourceRequest.invoke().
 */
package com.umeng.api.resource;

import java.io.InputStream;

/**
 * 资源响应消息
 */
public class ResourceResponseMessage {

	private long _contentLength;

	private InputStream _inputStream;

	public long getContentLength() {
		return _contentLength;
	}

	public InputStream getInputStream() {
		return _inputStream;
	}

	public ResourceResponseMessage(long contentLength, InputStream inputStream) {
		this._contentLength = contentLength;
		this._inputStream = inputStream;
	}

}
