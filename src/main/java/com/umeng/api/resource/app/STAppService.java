package com.umeng.api.resource.app;

import com.iw.nebula.common.auth.SigningAlgorithm;
import com.iw.nebula.common.utils.ObjectHelper;
import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.STAccessToken;
import com.umeng.api.exp.UMOperationFailedException;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.ClientCredential;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.credentials.HostCredential;
import com.umeng.api.resource.credentials.UserCredential;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main service class of Nebula Platform. It provides a collection of
 * all the services which are provided by nebula.
 */
public class STAppService {
	/**
	 * Shared by all instances; the access-token methods log unexpected failures here before
	 * wrapping them.
	 */
	private static Logger _log = LoggerFactory.getLogger(STAppService.class);

	/**
	 * One slot per credential type: the host app's, the user's and the client app's.
	 */
	private static STAppService _instance = null;
	private static STAppService _userInstance = null;
	private static STAppService _clientInstance = null;

	private Credential _cred = null;

	private STAppService(Credential cred) {
		_cred = cred;
	}

	/**
	 * Returns singleton instance this resource
	 * 
	 * @return STAppService instance
	 */
	public static synchronized STAppService getInstance() {
		return getAppInstance();
	}

	public static synchronized STAppService getUserInstance() {
		if (_userInstance == null) {
			_userInstance = STAppService.create(new UserCredential());
		}
		return _userInstance;
	}

	/**
	 * Returns singleton instance this resource for host apps
	 * 
	 * @return STAppService instance
	 */
	public static synchronized STAppService getAppInstance() {
		if (_instance == null) {
			_instance = STAppService.create(new HostCredential());
		}
		return _instance;
	}

	/**
	 * Returns singleton instance this resource for client apps
	 * 
	 * @return STAppService instance
	 */
	public static synchronized STAppService getClientInstance() {
		if (_clientInstance == null) {
			_clientInstance = STAppService.create(new ClientCredential());
		}
		return _clientInstance;
	}

	/**
	 * Builds a new service outside the shared slot; each call returns a distinct instance.
	 */
	public static STAppService create(Credential cred) {
		return new STAppService(cred);
	}

	/**
	 * The returned app carries this service's credential, not one built for appId.
	 */
	public STApp getApp(String appId) {
		return new STApp(_cred, appId);
	}

	/**
	 * Requests a token for the host app without sending an app secret; the request is signed with
	 * a HostCredential built from hostAppId.
	 */
	public static STAccessToken getAccessToken(String hostAppId,
			String clientType) throws UMOperationFailedException,
			UMengException {

		if (StringHelper.IsNullOrEmpty(hostAppId)) {
			throw new IllegalArgumentException(
					"hostAppId cannot be null or empty");
		}

		if (StringHelper.IsNullOrEmpty(clientType)) {
			throw new IllegalArgumentException(
					"clientType cannot be null or empty");
		}

		try {

			ResourceURI uri = new ResourceURI("app", hostAppId,
					"GetAppAccessToken");
			ResourceRequest request = ResourceRequest.create(
					new HostCredential(hostAppId), uri);

			request.addParameter("ClientType", clientType);

			InputStream is = request.invoke();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			StreamHelper.CopyStreams(is, bos);

			// Decodes with the platform default charset, unlike the overload below, which uses
			// ObjectHelper.readString.
			String json = bos.toString();

			return STAccessToken.parseFromJSON(json);

		} catch (UMengException e) {
			throw e;
		} catch (JSONException e) {
			throw new UMengException("unable to parse access token", e);
		} catch (ParseException e) {
			throw new UMengException("unable to parse access token", e);
		} catch (Exception e) {
			String error = "get access token error";
			_log.error(error, e);
			throw new UMOperationFailedException(error, e);
		}

	}

	/**
	 * Get access token
	 * 
	 * @param hostAppId
	 *            the host app id
	 * @param hostAppSecret
	 *            the host app secret
	 * @param clientType
	 *            client type
	 * @return the access token
	 * @throws UMOperationFailedException
	 */
	public static STAccessToken getAccessToken(String hostAppId,
												 String hostAppSecret,
												 String clientType) 
			throws UMOperationFailedException, UMengException {

		if (StringHelper.IsNullOrEmpty(hostAppId)) {
			throw new IllegalArgumentException(
					"hostAppId cannot be null or empty");
		}

		if (StringHelper.IsNullOrEmpty(hostAppSecret)) {
			throw new IllegalArgumentException(
					"hostAppSecret cannot be null or empty");
		}

		if (StringHelper.IsNullOrEmpty(clientType)) {
			throw new IllegalArgumentException(
					"clientType cannot be null or empty");
		}

		try {

			ResourceURI uri = new ResourceURI("app", hostAppId,
					"GetAppAccessToken");
			ResourceRequest request = ResourceRequest.create(
					new HostCredential(hostAppId), uri);

			request.addParameter("ClientType", clientType);
			// The secret travels as a request parameter alongside ClientType.
			request.addParameter("AppSecret", hostAppSecret);

			InputStream is = request.invoke();

			String json = ObjectHelper.readString(is);
			return STAccessToken.parseFromJSON(json);

		} catch (UMengException e) {
			throw e;
		} catch (JSONException e) {
			throw new UMengException("unable to parse access token", e);
		} catch (ParseException e) {
			throw new UMengException("unable to parse access token", e);
		} catch (Exception e) {
			String error = "get access token error";
			_log.error(error, e);
			throw new UMOperationFailedException(error, e);
		}

	}

	/**
	 * Verify if the sign is correct
	 * 
	 * @param hostAppId
	 *            the appid of the sign
	 * @param appKeyToVerify
	 *            the app key to verify
	 * @param stringToSign
	 *            the content to sign
	 * @param signature
	 *            the sign upload to verify
	 * @param algorithm
	 *            the sign algorithm
	 * @return true if the sign is correct
	 * @throws UMengException
	 */
	public static boolean verifySign(String hostAppId, String appKeyToVerify, 
			String stringToSign, String signature, SigningAlgorithm algorithm)
			throws UMengException {
		ResourceURI uri = new ResourceURI("app", hostAppId, "verifysign");
		ResourceRequest request = ResourceRequest.create(
				new HostCredential(hostAppId), uri);

		try {

			JSONObject json = new JSONObject();
			json.put("stringtosign", stringToSign);
			json.put("signalgo", algorithm.toString());
			json.put("sign", signature);
			json.put("appkey", appKeyToVerify);

			// The declared stream length must be the encoded byte count, not the character count,
			// since non-ASCII text takes several bytes.
			byte[] bytes = json.toString().getBytes("UTF-8");
			request.addStream(new ByteArrayInputStream(bytes), bytes.length);

			InputStream is = request.invoke();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			StreamHelper.CopyStreams(is, bos);

			return new JSONObject(bos.toString()).getBoolean("status");
		} catch (JSONException e) {
			throw new UMengException(e.getMessage(), e);
		} catch (IOException e) {
			throw new UMengException(e.getMessage(), e);
		}
	}
}
