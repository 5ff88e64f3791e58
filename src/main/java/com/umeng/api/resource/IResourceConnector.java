package com.umeng.api.resource;

import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.credentials.Credential;

import java.io.InputStream;
import java.util.Map;

/**
 * 资源连接器接口
 *
 */
public interface IResourceConnector {

	/**
	 * 执行
	 * @param uri 资源的URI
	 * @param cred 调用的凭证
	 * @param resourceParams 资源参数
	 * @param inputStream 输入流
	 * @param inputStreamLen 输入流长度
	 * @return 资源的返回消息
	 * @throws UMengException 执行时抛出异常
	 */
	public abstract ResourceResponseMessage execute(ResourceURI uri,
			Credential cred, Map<String, String> resourceParams,
			InputStream inputStream, int inputStreamLen) throws UMengException;
	
	/**
	 * 执行
	 * @param uri 资源的URI
	 * @param cred 调用的凭证
	 * @param resourceParams 资源参数
	 * @param headerParams 请求参数
	 * @param inputStream 输入流
	 * @param inputStreamLen 输入流长度
	 * @return 资源的返回消息
	 * @throws UMengException 执行时抛出异常
	 */
	public abstract ResourceResponseMessage execute(ResourceURI uri,
			Credential cred, Map<String, String> resourceParams, Map<String, String> headerParams,
			InputStream inputStream, int inputStreamLen) throws UMengException;

}
