/*
 * Stand-in for the service's volume resource: each app's volumes (RESOURCE_PATH) hold their files
 * and folders in memory, and file URLs are 6-character keys. It answers the action names
 * UMVolumeService sends, each as the client reads it.
 */
package com.iw.nebula.standin;

import com.iw.nebula.common.resourcerequest.VolumeEntryInfo;
import com.iw.nebula.common.resourcerequest.VolumeFileUrlInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class VolumeHandler implements ServiceStandIn.Handler {

	private static final byte[] DIR = new byte[0];

	private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	private final Map<String, TreeMap<String, byte[]>> _volumes = new HashMap<String, TreeMap<String, byte[]>>();

	private final Map<String, VolumeFileUrlInfo> _urls = new HashMap<String, VolumeFileUrlInfo>();

	private final SecureRandom _random = new SecureRandom();

	@Override
	public synchronized byte[] handle(ServiceStandIn.Call call) throws Exception {
		String app = call.appId.toUpperCase() + "/";
		String action = call.action;
		if (action.equals("volume.existsVolume")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeBoolean(_volumes.containsKey(app + call.path));
			out.close();
			return bytes.toByteArray();
		} else if (action.equals("creatVolume")) {
			if (_volumes.containsKey(app + call.path)) {
				throw call.error(409, "VolumeAlreadyExists", "volume " + call.path + " exists");
			}
			TreeMap<String, byte[]> files = new TreeMap<String, byte[]>();
			files.put("", DIR);
			_volumes.put(app + call.path, files);
			return ServiceStandIn.EMPTY;
		} else if (action.equals("resolveUrl")) {
			VolumeFileUrlInfo info = _urls.get(app + call.param("volume.url"));
			if (info == null) {
				throw call.error(404, "UrlNotFound", "no url " + call.param("volume.url"));
			}
			call.path = info.getVolumeId();
			info.setConentLength(file(call, volume(call, app), info.getFilePath()).length);
			return ServiceStandIn.bytes(info.toJson());
		}

		TreeMap<String, byte[]> files = volume(call, app);
		String path = call.params.containsKey("volume.relativePath") ? clean(call.param("volume.relativePath")) : "";
		if (action.equals("write")) {
			mkdirs(files, parent(path));
			files.put(path, call.body);
			return ServiceStandIn.EMPTY;
		} else if (action.equals("read")) {
			return file(call, files, path);
		} else if (action.equals("createDir")) {
			mkdirs(files, path);
			return ServiceStandIn.EMPTY;
		} else if (action.equals("exists")) {
			return ServiceStandIn.bytes("{\"status\": " + files.containsKey(path) + "}");
		} else if (action.equals("delete")) {
			for (String entry : entries(call, files, path)) {
				files.remove(entry);
			}
			return ServiceStandIn.EMPTY;
		} else if (action.equals("rename")) {
			String dest = clean(call.param("volume.destpath"));
			boolean status = files.containsKey(path) && !files.containsKey(dest);
			if (status) {
				mkdirs(files, parent(dest));
				for (String entry : entries(call, files, path)) {
					files.put(dest + entry.substring(path.length()), files.remove(entry));
				}
			}
			return ServiceStandIn.bytes("{\"status\": " + status + "}");
		} else if (action.equals("list")) {
			JSONArray list = new JSONArray();
			for (String entry : entries(call, files, path)) {
				// a folder lists what is right in it, a file itself
				if (files.get(path) == DIR ? !entry.equals(path) && parent(entry).equals(path) : entry.equals(path)) {
					list.put(new VolumeEntryInfo(call.path, entry, entry.substring(entry.lastIndexOf('/') + 1),
							files.get(entry) != DIR).toJson());
				}
			}
			return ServiceStandIn.bytes(list.toString());
		} else if (action.equals("getUrl")) {
			file(call, files, path);
			String type = call.params.get("volume.contentType");
			if (type == null) {
				type = URLConnection.guessContentTypeFromName(path);
			}
			String key;
			do {
				StringBuilder chars = new StringBuilder();
				while (chars.length() < 6) {
					chars.append(KEY_CHARS.charAt(_random.nextInt(KEY_CHARS.length())));
				}
				key = chars.toString();
			} while (_urls.containsKey(app + key));
			_urls.put(app + key, new VolumeFileUrlInfo(call.path, path,
					type == null ? "application/octet-stream" : type));
			return ServiceStandIn.bytes(key);
		} else if (action.equals("revokeUrl") || action.equals("volume.revokeUrl")) {
			VolumeFileUrlInfo info = _urls.get(app + call.param("volume.url"));
			if (info == null || !info.getVolumeId().equals(call.path)) {
				throw call.error(404, "UrlNotFound", "no url " + call.param("volume.url") + " in " + call.path);
			}
			_urls.remove(app + call.param("volume.url"));
			return ServiceStandIn.EMPTY;
		} else if (action.equals("volume.deleteVolume")) {
			_volumes.remove(app + call.path);
			return ServiceStandIn.EMPTY;
		}
		throw call.error(404, "ActionNotFound", "no action " + action);
	}

	private TreeMap<String, byte[]> volume(ServiceStandIn.Call call, String app) throws Exception {
		TreeMap<String, byte[]> files = _volumes.get(app + call.path);
		if (files == null) {
			throw call.error(404, "VolumeNotFound", "no volume " + call.path);
		}
		return files;
	}

	private byte[] file(ServiceStandIn.Call call, TreeMap<String, byte[]> files, String path) throws Exception {
		byte[] content = files.get(path);
		if (content == null || content == DIR) {
			throw call.error(404, "FileNotFound", "no file " + path);
		}
		return content;
	}

	/**
	 * The path and, for a folder, everything under it; a missing path fails.
	 */
	private ArrayList<String> entries(ServiceStandIn.Call call, TreeMap<String, byte[]> files, String path)
			throws Exception {
		if (!files.containsKey(path)) {
			throw call.error(404, "FileNotFound", "no file or folder " + path);
		}
		ArrayList<String> entries = new ArrayList<String>();
		for (String entry : files.keySet()) {
			if (entry.equals(path) || path.length() == 0 || entry.startsWith(path + "/")) {
				entries.add(entry);
			}
		}
		return entries;
	}

	private void mkdirs(TreeMap<String, byte[]> files, String path) {
		for (String dir = path; dir.length() > 0; dir = parent(dir)) {
			files.put(dir, DIR);
		}
	}

	private static String clean(String path) {
		return path.replaceAll("^/+|/+$", "");
	}

	private static String parent(String path) {
		return path.substring(0, Math.max(path.lastIndexOf('/'), 0));
	}
}
