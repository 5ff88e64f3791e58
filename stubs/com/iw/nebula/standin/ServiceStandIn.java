/*
 * Stand-in for the SDK's cloud service behind SERVICE_RESOURCE_URL: an in-memory HTTP server on the
 * loopback address that /system.properties names. It reads a call the way ResourceConnector writes
 * it (POST /{version}/{resource}/{action}?{the URL-encoded 'k=v&' string}, RESOURCE_PATH,
 * ACCESS_TOKEN, TIMESTAMP, VERSION and SIGN headers, a body), finds the calling app from its token
 * (AccessTokenFactory refuses an expired one), checks the signature with the app's secret and
 * hands the call to the handler of its resource.
 * Failures answer with their status and the error JSON of BaseError. Its apps and token key file
 * come from /standin.properties.
 */
package com.iw.nebula.standin;

import com.iw.nebula.common.auth.ClientHttpHeaderSigner;
import com.iw.nebula.common.auth.SigningAlgorithm;
import com.iw.nebula.common.config.CompoundConfigSource;
import com.iw.nebula.common.config.ConfigOracleConfigSource;
import com.iw.nebula.common.config.ConfigSourceUtil;
import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.config.PropertiesConfigSource;
import com.iw.nebula.common.crypto.CryptoException;
import com.iw.nebula.common.exp.BaseError;
import com.iw.nebula.common.token.AccessTokenFactory;
import com.iw.nebula.common.token.IAccessToken;
import com.iw.nebula.common.utils.StreamHelper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ServiceStandIn implements HttpHandler {

	/**
	 * One resource of the service; a BaseError thrown answers with its status, any other
	 * exception with 500.
	 */
	public interface Handler {
		byte[] handle(Call call) throws Exception;
	}

	/**
	 * A call as the client sent it, with the app its token (or, for GetAppAccessToken, its
	 * RESOURCE_PATH) names.
	 */
	public static class Call {
		public String resource = "";
		public String action = "";
		public String path = "";
		public Map<String, String> params = new HashMap<String, String>();
		public byte[] body;
		public String appId;
		public IAccessToken token;

		public String param(String name) throws BaseError {
			String value = params.get(name);
			if (value == null) {
				throw error(400, "MissingParameter", "missing parameter " + name);
			}
			return value;
		}

		public String text() throws UnsupportedEncodingException {
			return new String(body, CHARSET);
		}

		public BaseError error(int status, String code, String message) {
			return new BaseError(status, code, message, resource, path, "", action);
		}
	}

	public static final String CHARSET = "UTF-8";

	public static final byte[] EMPTY = new byte[0];

	/**
	 * Set while a stand-in of this JVM listens, whichever class loader started it.
	 */
	private static final String RUNNING = "standin.running";

	private static ServiceStandIn _instance;

	private static final Signer _signer = new Signer();

	private final HttpServer _server;

	private final IConfigOracle _settings;

	private final Map<String, Handler> _handlers = new HashMap<String, Handler>();

	private ServiceStandIn() throws Exception {
		_settings = new ConfigOracleConfigSource(new ConfigSourceUtil(new CompoundConfigSource(
				PropertiesConfigSource.fromURL(ServiceStandIn.class.getResource("/standin.properties")))));
		AccessTokenFactory.initialize(_settings);

		_handlers.put("app", new AppHandler());
		_handlers.put("map", new MapHandler());
		_handlers.put("msg", new MsgHandler());
		_handlers.put("simpledb", new SimpleDBHandler());
		_handlers.put("volume", new VolumeHandler());
		_handlers.put("http", new FetchHandler());
		_handlers.put("https", new FetchHandler());
		_handlers.put("push", new PushHandler());

		URL url = new URL(PropertiesConfigSource.fromURL(ServiceStandIn.class.getResource(
				"/system.properties")).getValue("SERVICE_RESOURCE_URL"));
		_server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		_server.createContext("/", this);
	}

	/**
	 * Starts the stand-in on the address of SERVICE_RESOURCE_URL unless one already listens there.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty(RUNNING) == null) {
			_instance = new ServiceStandIn();
			_instance._server.start();
			System.setProperty(RUNNING, "true");
		}
	}

	/**
	 * The secret of a known app, else null; app ids are hex and match in any case.
	 */
	public static String secret(String appId) {
		return appId == null ? null : _instance._settings.getString("app." + appId.toUpperCase(), false, null);
	}

	/**
	 * The signature the client's signer makes of a string with a secret.
	 */
	public static String sign(String data, String secret, SigningAlgorithm algorithm)
			throws SignatureException {
		return _signer.sign(data, secret, algorithm);
	}

	public static byte[] bytes(String text) throws UnsupportedEncodingException {
		return text.getBytes(CHARSET);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = new Call();
		int status = 200;
		byte[] answer;
		try {
			answer = answer(exchange, call);
		} catch (BaseError e) {
			status = e.getStatusCode();
			answer = bytes(e.toJSONString());
		} catch (Exception e) {
			status = 500;
			answer = bytes(call.error(status, "InternalError", e.toString()).toJSONString());
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private byte[] answer(HttpExchange exchange, Call call) throws Exception {
		Headers headers = exchange.getRequestHeaders();
		String[] parts = exchange.getRequestURI().getRawPath().split("/");
		if (parts.length == 4) {
			call.resource = parts[2];
			call.action = parts[3];
		}
		if (headers.getFirst("RESOURCE_PATH") != null) {
			call.path = headers.getFirst("RESOURCE_PATH");
		}
		// The client encodes the whole 'k=v&k=v&' string at once.
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : URLDecoder.decode(query, CHARSET).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					call.params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		InputStream body = exchange.getRequestBody();
		call.body = StreamHelper.ToByteArray(body);
		body.close();

		Handler handler = _handlers.get(call.resource);
		if (handler == null) {
			throw call.error(404, "ResourceNotFound", "no resource " + call.resource);
		}
		authorize(exchange, call);
		return handler.handle(call);
	}

	/**
	 * Only GetAppAccessToken goes without a token; every call is signed with the app's secret.
	 */
	private void authorize(HttpExchange exchange, Call call) throws Exception {
		Headers headers = exchange.getRequestHeaders();
		if (call.resource.equals("app") && call.action.equals(AppHandler.GET_TOKEN)) {
			call.appId = call.path;
		} else if (headers.getFirst("ACCESS_TOKEN") != null) {
			try {
				call.token = AccessTokenFactory.create(headers.getFirst("ACCESS_TOKEN"));
			} catch (CryptoException e) {
				call.token = null;
			}
			call.appId = call.token == null ? null : call.token.getAppId();
		}
		String secret = secret(call.appId);
		if (secret == null) {
			throw call.error(401, "AccessDenied", "no valid access token");
		}

		SortedMap<String, String> signed = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		signed.put("URL", "http://" + headers.getFirst("Host") + exchange.getRequestURI());
		signed.put("HTTP_METHOD", exchange.getRequestMethod());
		for (String name : new String[] { "TIMESTAMP", "VERSION", "RESOURCE_PATH", "ACCESS_TOKEN" }) {
			if (headers.getFirst(name) != null) {
				signed.put(name, headers.getFirst(name));
			}
		}
		String sign = _signer.sign(_signer.stringToSign(signed), secret, SigningAlgorithm.HmacSHA1);
		if (!sign.equals(headers.getFirst("SIGN"))) {
			throw call.error(401, "SignatureDoesNotMatch", "wrong signature");
		}
	}

	private static class Signer extends ClientHttpHeaderSigner {
		String stringToSign(SortedMap<String, String> parts) {
			return calculateStringToSignV1(parts);
		}
	}
}
