package com.umeng.api.resource.map;

import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.Resource;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STMapService {

	private static final String CHARSET = "UTF-8";

	protected static Logger _log = LoggerFactory.getLogger(STMapService.class);

	/**
	 * One slot per credential type: the host app's, the user's and the client app's.
	 */
	private static STMapService _instance = null;
	private static STMapService _userInstance = null;
	private static STMapService _clientInstance = null;

	private static final int MAX_MAPID_LENGTH = 64;

	private Credential _cred = null;

	private STMapService(Credential cred) {
		_cred = cred;
	}

	/**
	 * Returns singleton instance this resource
	 * 
	 * @return STMapService instance
	 */
	public static synchronized STMapService getInstance() {
		return getAppInstance();
	}

	public static synchronized STMapService getUserInstance() {
		if (_userInstance == null) {
			_userInstance = create(new UserCredential());
		}
		return _userInstance;
	}

	/**
	 * Returns singleton instance this resource for host apps
	 * 
	 * @return STMapService instance
	 */
	public static synchronized STMapService getAppInstance() {
		if (_instance == null) {
			_instance = create(new HostCredential());
		}
		return _instance;
	}

	/**
	 * Returns singleton instance this resource for client apps
	 * 
	 * @return STMapService instance
	 */
	public static synchronized STMapService getClientInstance() {
		if (_clientInstance == null) {
			_clientInstance = create(new ClientCredential());
		}
		return _clientInstance;
	}

	private static STMapService create(Credential cred) {
		return new STMapService(cred);
	}

	/**
	 * The length is checked on the untrimmed id; a 65-character id is rejected even if it has
	 * trailing spaces. Despite the message, 64 is accepted.
	 */
	private String validateMapId(String mapId) {
		if (StringHelper.IsNullOrEmptyAfterTrim(mapId)) {
			throw new IllegalArgumentException(
					"Map Id can not be null or empty after trimming.");
		}

		if (MAX_MAPID_LENGTH < mapId.length()) {
			throw new IllegalArgumentException(
					"Length of map id must be less than " + MAX_MAPID_LENGTH
							+ " bytes.");
		}

		// Callers use the trimmed id.
		return StringHelper.trim(mapId);

	}

	/**
	 * Open a map
	 * 
	 * @param mapId
	 *            The map id
	 * @return A STMap instance for further actions
	 * @throws IllegalArgumentException
	 *             if mapId is not valid
	 */
	public STMap openMap(String mapId) {
		mapId = validateMapId(mapId);
		return new STMap(_cred, mapId);
	}

	/**
	 * Key-value storage resource interface in nebula service
	 */
	public class STMap extends Resource {
		private final static String RESOURCE_NAME = "map";

		private final Logger _log = LoggerFactory.getLogger(STMap.class);

		private String _mapId;

		/**
		 * Create an instance with a map Id
		 * 
		 * @param cred
		 * @param mapId
		 */
		private STMap(Credential cred, String mapId) {
			super(cred);
			_mapId = mapId;
		}

		/**
		 * Set a value in the map.
		 * 
		 * @param key
		 *            The key to access in the map
		 * @param value
		 *            The value to save in the map
		 * @throws UMengException
		 *             if the value can not be encoded or the request fails
		 */
		public void setMap(String key, String value) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "setMap");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			nebulaRequest.addParameter("key", key);
			try {
				byte[] data = value.getBytes(CHARSET);
				java.io.InputStream bais = new java.io.ByteArrayInputStream(
						data, 0, data.length);
				nebulaRequest.addStream(bais, data.length);
				nebulaRequest.invoke();
			} catch (UnsupportedEncodingException e) {
				throw new UMengException(e);
			} 
		}

		/**
		 * Return a value in the map
		 * 
		 * @param key
		 *            The key to access in the map
		 * @return The value in the map, or null if nothing was returned
		 * @throws UMengException
		 *             if the response can not be read
		 */
		public String getMap(String key) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "getMap");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			nebulaRequest.addParameter("key", key);
			String value = null;
			java.io.InputStream input = nebulaRequest.invoke();
			if (input == null)
				return null;

			try {
				// Decoded with UTF-8, as setMap encodes it.
				value = new String(StreamHelper.ToByteArray(input), CHARSET);
			} catch (IOException e) {
				throw new UMengException(e.getMessage(), e);
			} 

			return value;
		}

		/**
		 * Keys are sent as a UTF-8 JSON array body, with the first key also as the "key"
		 * parameter, so an empty array fails and is wrapped in UMengException. Returns null when
		 * there is no reply or the reply length differs from keys.length; values are matched to
		 * keys by position, and a duplicate key keeps the later value.
		 */
		public Map<String, String> multiGetMap(String[] keys) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "multiGetMap");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			try {
				org.json.JSONArray jsonArray = new org.json.JSONArray();
				for (String key : keys) {
					jsonArray.put(key);
				}
				String jsonKeys = jsonArray.toString();
				byte[]bytes = (jsonKeys.getBytes("UTF-8"));
				java.io.ByteArrayInputStream inStream = new java.io.ByteArrayInputStream(
						bytes);
				nebulaRequest.addStream(inStream, bytes.length);
				nebulaRequest.addParameter("key", keys[0]);
				String jsonValues;
				java.io.InputStream input = nebulaRequest.invoke();
				if (input == null) {
					return null;
				} else {
					jsonValues = new String(StreamHelper.ToByteArray(input), CHARSET);
					org.json.JSONArray jaValues = new org.json.JSONArray(
							jsonValues);
					if (jaValues.length() != keys.length) {
						return null;
					}
					HashMap<String, String> resultMap = new HashMap<String, String>();
					for (int i = 0; i < keys.length; i++) {
						resultMap.put(keys[i], jaValues.getString(i));
					}
					return resultMap;
				} 
			} catch (Exception e) {
				throw new UMengException(e.getMessage(), e);
			} 
		}

		/**
		 * A null value is dropped from the JSON object, so that entry is not sent.
		 */
		public void multiSetMap(Map<String, String> mapData) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "multiSetMap");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			try {
				org.json.JSONObject json = new org.json.JSONObject();
				for (String key : mapData.keySet()) {
					json.put(key, mapData.get(key));
				}
				byte[] bytes = json.toString().getBytes("UTF-8");
				java.io.ByteArrayInputStream inStream = new java.io.ByteArrayInputStream(
						bytes);
				nebulaRequest.addStream(inStream, bytes.length);
				// The entries travel in the stream; the key is a dummy.
				nebulaRequest.addParameter("key", "empty");
				nebulaRequest.invoke();
			} catch (Exception e) {
				throw new UMengException(e.getMessage(), e);
			}
		}

		/**
		 * Delete a value in the map
		 * 
		 * @param key
		 *            The key to access in the map
		 * @throws UMengException
		 *             if the request fails
		 */
		public void deleteMap(String key) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "deleteMap");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			nebulaRequest.addParameter("key", key);
			nebulaRequest.invoke();
		}

		/**
		 * increase a key by step
		 * 
		 * @param key
		 * @param step
		 * @return the new counter value
		 * @throws UMengException
		 */
		public int inc(String key, int step) throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "inc");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			nebulaRequest.addParameter("key", key);
			nebulaRequest.addParameter("inc_step", String.valueOf(step));
			InputStream input = nebulaRequest.invoke();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				StreamHelper.CopyStreams(input, bos);
				// A reply that is not a decimal int throws NumberFormatException, which is not
				// wrapped.
				return Integer.valueOf(bos.toString());
			} catch (IOException e) {
				throw new UMengException(e);
			}
		}
		
		public int inc(String key) throws UMengException {
			return inc(key, 1);
		}
		
		/**
		 * An empty start key asks the server to list from the beginning.
		 */
		public List<String> listKeys() throws UMengException{
			return listKeys("");
		}
		
		public List<String> listKeys(String startKey)
				throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "listkey");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			nebulaRequest.addParameter("start_key", startKey);
			InputStream input = nebulaRequest.invoke();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			List<String> keys = new ArrayList<String>();
			try {
				StreamHelper.CopyStreams(input, bos);
				JSONArray json = new JSONArray(bos.toString(CHARSET));
				for (int i = 0; i < json.length(); ++i) {
					keys.add(json.getString(i));
				}
			} catch (IOException e) {
				throw new UMengException(e);
			} catch (JSONException e) {
				throw new UMengException(e);
			}
			return keys;
		}

		/**
		 * Every value is read with getString; a non-string value raises JSONException, wrapped in
		 * UMengException.
		 */
		public Map<String, String> dump() throws UMengException {
			ResourceURI nebulaURI = new ResourceURI(RESOURCE_NAME,
					_mapId, "dump");
			ResourceRequest nebulaRequest = ResourceRequest.create(
					this.getCredential(), nebulaURI);
			InputStream input = nebulaRequest.invoke();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Map<String, String> map = new HashMap<String, String>();
			try {
				StreamHelper.CopyStreams(input, bos);
				JSONObject json = new JSONObject(bos.toString(CHARSET));
				Iterator<String> it = json.keys();
				while (it.hasNext()) {
					String key = it.next();
					map.put(key, json.getString(key));
				}
			} catch (IOException e) {
				throw new UMengException(e);
			} catch (JSONException e) {
				throw new UMengException(e);
			}
			return map;
		}
		
		
	}
}
