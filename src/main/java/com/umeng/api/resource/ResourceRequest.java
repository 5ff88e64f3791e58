/*
 * Collects the credential, ResourceURI, query parameters and an optional body stream for one
 * resource call, then hands them to the sandbox's connector in invoke(). Callers create a request
 * with create(), add parameters and a stream, call invoke() and read the returned stream.
 * getOutputStreamLength() reports that stream's length afterwards.
 */
package com.umeng.api.resource;

import com.umeng.api.UMRuntimeBase;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.credentials.Credential;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 资源请求
 */
public class ResourceRequest {

	private IResourceConnector _connector;
	private Credential _cred;
	private HashMap<String, String> _resourceParams;

	private InputStream _input;
	private InputStream _output;

	private ResourceURI _uri;

	private int _inputStreamLength;
	private int _outputStreamLength;

	private ResourceRequest(Credential cred, ResourceURI uri) {
		// The connector is taken from the sandbox when the request is built, not when it runs; it
		// may be null, which invoke() reports.
		_connector = UMRuntimeBase.getSandbox().getResourceConnector();

		this._cred  = cred;
		this._resourceParams = new HashMap<String, String>();
		this._uri = uri;
	}

	/**
	 * 获取输出流长度
	 * 
	 * @return
	 */
	public int getOutputStreamLength() {
		// Zero until invoke() has run, and -1 when the response declared no length.
		return _outputStreamLength;
	}

	/**
	 * 添加输入流
	 * 
	 * @param stream
	 */
	public void addStream(InputStream stream) {
		// -1 marks the length as unknown to the connector's HTTP entity.
		addStream(stream, -1);
	}

	/**
	 * 添加输入流及其长度
	 * 
	 * @param stream
	 * @param length
	 */
	public void addStream(InputStream stream, int length) {
		this._input = stream;
		this._inputStreamLength = length;
	}

	
	/**
	 * 添加资源参数
	 * @param key 参数名称
	 * @param value 参数值
	 * @return 原缓存值
	 */
	public String addParameter(String key, String value) {
		return _resourceParams.put(key, value);
	}

	/**
	 * 测试资源参数
	 * @param key 参数名称
	 * @return 是否存在
	 */
	public boolean hasParameter(String key) {
		return this._resourceParams.containsKey(key);
	}

	/**
	 * 获取某资源参数值
	 * @param key 资源参数名称
	 * @return 资源参数值
	 */
	public String getParameter(String key) {
		return this._resourceParams.get(key);
	}

	/**
	 * 执行资源的请求
	 * @return 响应流
	 * @throws UMengException 执行时的异常
	 */
	public InputStream invoke() throws UMengException {
		
		if(this._uri == null)
			throw new UMengException("you should provide a uri before invoking the request");
		
		// __SESSIONID is written on every invoke, replacing any value a caller stored under that
		// key.
		this._resourceParams.put("__SESSIONID", UMRuntimeBase.getSandbox().getSessionId());

		if(this._connector == null)
			throw new UMengException("Sandbox not initialized: ResourceConnector = null");
		
		//执行请求
		ResourceResponseMessage result = this._connector.execute(this._uri, this._cred,
					this._resourceParams, this._input, this._inputStreamLength);
		
		//测试结果
		if (result == null)
			throw new UMengException("internal error");

		long contentLength = result.getContentLength();
		// Guards the narrowing cast below; an undeclared length of -1 passes through unchanged.
		if (contentLength > Integer.MAX_VALUE)
			throw new UMengException("httpEntity.getContentLength too large: "
					+ contentLength);
		this._outputStreamLength = (int) contentLength;
		try {
			this._output = result.getInputStream();
		} catch (IllegalStateException e) {
			throw new UMengException(e);
		}

		return this._output;
	}

	/**
	 * 根据认证信息和资源标识符创建请求
	 * @param cred
	 * @param uri
	 * @return
	 */
	public static ResourceRequest create(Credential cred, ResourceURI uri) {
		return new ResourceRequest(cred, uri);
	}
}
