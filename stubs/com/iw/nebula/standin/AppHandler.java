/*
 * Stand-in for the service's app resource: GetAppAccessToken mints the app's token with the
 * project's AccessTokenFactory (checking AppSecret when it is sent), verifysign checks a signature
 * made with an app's secret.
 */
package com.iw.nebula.standin;

import com.iw.nebula.common.auth.SigningAlgorithm;
import com.iw.nebula.common.token.AccessToken;
import com.iw.nebula.common.token.AccessTokenFactory;
import com.iw.nebula.common.token.ClientType;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class AppHandler implements ServiceStandIn.Handler {

	public static final String GET_TOKEN = "GetAppAccessToken";

	private static final long TOKEN_LIFE = 24L * 60 * 60 * 1000;

	@Override
	@SuppressWarnings("unchecked")
	public byte[] handle(ServiceStandIn.Call call) throws Exception {
		if (call.action.equals(GET_TOKEN)) {
			String secret = call.params.get("AppSecret");
			if (secret != null && !secret.equals(ServiceStandIn.secret(call.appId))) {
				throw call.error(401, "AccessDenied", "wrong app secret");
			}
			ClientType type;
			try {
				type = ClientType.valueOf(call.param("ClientType"));
			} catch (IllegalArgumentException e) {
				throw call.error(400, "InvalidParameter", "no client type " + call.params.get("ClientType"));
			}
			AccessToken token = AccessTokenFactory.createAppToken(type, call.appId, TOKEN_LIFE);
			JSONObject json = new JSONObject();
			json.put("access_token", token.getEncodeString());
			json.put("expires_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
					new Date(token.getExpirationTime())));
			return ServiceStandIn.bytes(json.toJSONString());
		} else if (call.action.equals("verifysign")) {
			JSONObject json = (JSONObject) JSONValue.parse(call.text());
			String secret = ServiceStandIn.secret((String) json.get("appkey"));
			boolean status = secret != null && ServiceStandIn.sign((String) json.get("stringtosign"),
					secret, SigningAlgorithm.valueOf((String) json.get("signalgo"))).equals(json.get("sign"));
			return ServiceStandIn.bytes("{\"status\": " + status + "}");
		}
		throw call.error(404, "ActionNotFound", "no action " + call.action);
	}
}
