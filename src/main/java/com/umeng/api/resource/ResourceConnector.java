/*
 * Sends a resource call to the sandbox's service as an HTTP POST and returns the response body as
 * a stream. The URL is built from the service base address, the sandbox version and the
 * ResourceURI's resource and action, with resource parameters as a query string. The URI path,
 * caller headers and host access token go into headers, the request is signed with the host app
 * secret, and any input stream becomes the body. Status codes of 400 or more become exceptions
 * built from the response body.
 */
package com.umeng.api.resource;

import com.iw.nebula.common.auth.SignatureVersion;
import com.iw.nebula.common.auth.SigningAlgorithm;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.STAccessToken;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeBase;
import com.umeng.api.exp.UMengException;
import com.umeng.api.exp.UMengExceptionFactory;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.sandbox.IAndroidSandbox;
import com.umeng.api.utils.AndroidHttpHeaderSigner;
import com.umeng.api.utils.StreamHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 资源连接器
 */
public class ResourceConnector implements IResourceConnector{
	
	public static final int DEFAULT_CHUNKSIZE = 16 * 1024;

	protected static Logger _logger = LoggerFactory
			.getLogger(ResourceConnector.class);
	
	
	
	/**
	 * 生成单独的地址
	 * @param host 服务地址
	 * @param uri 资源标识符 
	 * @param params 资源的参数列表
	 * @return 资源的访问路径
	 * @throws UnsupportedEncodingException 编码失败异常
	 * @throws URISyntaxException 
	 */
	protected String buildServerURL(String host, ResourceURI uri, Map<String, String> params)
			throws URISyntaxException, UnsupportedEncodingException { 
		StringBuilder fullURL = new StringBuilder();
		fullURL.append(host);
		
		fullURL.append(String.format("/%s",
				UMRuntimeBase.getSandbox().getVersion()));
		
		fullURL.append(String.format("/%s",
				uri.getResource()));
		
		fullURL.append(String.format("/%s",uri.getAction()));
		
		// An empty map adds no '?' at all. Otherwise the key=value pairs are joined in the map's
		// iteration order, and the joined text is URL-encoded as UTF-8.
		if(params.size() > 0)
		{
			StringBuilder sb = new StringBuilder();
			for(String key : params.keySet())
			{
				sb.append(String.format("%s=%s&",key, params.get(key)));
			}
			
			String utf8Params = URLEncoder.encode(sb.toString(), "UTF-8");
			fullURL.append("?");
			fullURL.append(utf8Params);
		}

		return fullURL.toString();
	}

	@Override
	public ResourceResponseMessage execute(ResourceURI uri, Credential cred,
			Map<String, String> resourceParams, InputStream inputStream,
			int inputStreamLen) throws UMengException{
		// Delegates with null header parameters, so only the built-in headers are sent.
		return execute(uri, cred, resourceParams, null, inputStream,inputStreamLen);
	}

	@Override
	public ResourceResponseMessage execute(ResourceURI uri, Credential cred,
			Map<String, String> resourceParams, Map<String, String> headerParams, InputStream inputStream,
			int inputStreamLen) throws UMengException{
	
		try
		{
			// The sandbox must implement IAndroidSandbox; otherwise this cast throws
			// ClassCastException, which none of the catch clauses below handles.
			IAndroidSandbox sandbox = (IAndroidSandbox) UMRuntimeBase.getSandbox();	
			String reqUrl = buildServerURL(sandbox.getServiceResourceUrl(), uri, resourceParams);
					
			if(_logger.isDebugEnabled()) _logger.debug(reqUrl);
			
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(reqUrl);
			
			//设置头部请求
			String path = uri.getPath();
			if(!StringHelper.IsNullOrEmpty(path))
				post.addHeader("RESOURCE_PATH", path);

			//加头部
			if(headerParams != null){
				// Caller headers are added, not set, so a key that repeats a built-in header name
				// yields two headers with that name.
				Iterator<Map.Entry<String, String>>it = headerParams.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<String,String> entry = it.next();
					post.addHeader(entry.getKey(),entry.getValue());
				}
			}
			
			STAccessToken accessToken = sandbox.getHostAccessToken();
			// Without a host access token the request still goes out, just without the
			// ACCESS_TOKEN header.
			if (accessToken != null) {
				post.addHeader("ACCESS_TOKEN",
						accessToken.getToken());
			} else {
				if (_logger.isInfoEnabled()) {
					_logger.info("do not have HEADER_HOST_ACCESS_TOKEN");
				}
			}
			
			//添加签名
			AndroidHttpHeaderSigner signer = new AndroidHttpHeaderSigner();
			// Signing runs after every header is in place and before the body is attached, using
			// HMAC-SHA1 under signature version V1 keyed by the host app secret.
			signer.sign(post, SignatureVersion.V1, SigningAlgorithm.HmacSHA1, UMRuntime.getSandbox().getHostAppSecret());
			
			//输入流
			if(inputStream != null)
			{
				// A length of -1, which ResourceRequest.addStream(stream) passes, tells HttpClient
				// that the body size is unknown.
				HttpEntity entity = new InputStreamEntity(inputStream, inputStreamLen);
				post.setEntity(entity);
			}
			
			//执行
			HttpResponse response = client.execute(post);
			
			//获取解析状态码
			int statusCode = 500;
			try
			{
				statusCode = response.getStatusLine().getStatusCode();
			}
			catch(NumberFormatException e)
			{
				_logger.warn(e.getMessage(), e);
			}
			
			// On failure the error body is copied into memory and the client's connection manager
			// is shut down. UMengExceptionFactory then turns the body text into the exception that
			// is thrown, so a 404 response carries its body into that exception.
			if (statusCode >= 400){
				_logger.error(String.format("service error/Internal server error, return code: %d", statusCode));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				StreamHelper.CopyStreams(response.getEntity().getContent(), bos);
				client.getConnectionManager().shutdown();
				throw UMengExceptionFactory.getUMengException(bos.toString());
			}

			if(_logger.isDebugEnabled()) _logger.debug(String.valueOf(statusCode));
			
			// On success the connection is left open and the caller owns the returned stream. The
			// length is negative when the server declares none.
			return new ResourceResponseMessage(response.getEntity().getContentLength(), response.getEntity().getContent());
			
		}catch(UnsupportedEncodingException e){
			// Each checked failure is logged and rethrown as UMengException with a category
			// prefix; only the signing failure keeps the original exception as its cause.
			_logger.error(e.getMessage(), e);
			throw new UMengException(String.format("init connection parameters error: %s", e.getMessage()));
		}catch(URISyntaxException e){
			_logger.error(e.getMessage(), e);
			throw new UMengException(String.format("url syntax error: %s", e.getMessage()));
		}catch(MalformedURLException e){
			_logger.error(e.getMessage(), e);
			throw new UMengException(String.format("init connection url error: %s", e.getMessage()));	
		}catch(IOException e){
			_logger.error(e.getMessage(), e);
			throw new UMengException(String.format("init connection io error: %s", e.getMessage()));
		} catch (SignatureException e) {
			_logger.error(e.getMessage(), e);
			throw new UMengException(String.format("sign request error: %s", e.getMessage()),e);
		}
	}
}
