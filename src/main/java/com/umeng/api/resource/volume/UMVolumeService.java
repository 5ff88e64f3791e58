/*
 * Turns volume and file storage operations into remote resource requests. The outer service
 * creates, deletes and checks volumes and resolves or revokes short share URLs; the nested
 * UMVolume reads, writes, lists, renames and publishes files inside one volume. Each call
 * validates its arguments locally, builds a ResourceURI from the resource name, a volume id and an
 * action, adds named parameters and invokes the request. It then decodes the reply as JSON, plain
 * bytes or a serialized boolean. Service instances are created lazily, one per credential kind,
 * behind synchronized static factories, and openVolume and the URL helpers pass the service's
 * credential into UMVolume.
 */
package com.umeng.api.resource.volume;

import com.iw.nebula.common.resourcerequest.VolumeEntryInfo;
import com.iw.nebula.common.resourcerequest.VolumeFileUrlInfo;
import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.UMRuntimeBase;
import com.umeng.api.exp.UMAccessDeniedException;
import com.umeng.api.exp.UMFileNotFoundException;
import com.umeng.api.exp.UMOperationFailedException;
import com.umeng.api.exp.UMQuotaExceededException;
import com.umeng.api.exp.UMVolumeAlreadyExistsException;
import com.umeng.api.exp.UMVolumeNotFoundException;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.Resource;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.ClientCredential;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.credentials.HostCredential;
import com.umeng.api.resource.credentials.UserCredential;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for volume operations; every request made through an instance carries the credential
 * it was created with.
 */
public class UMVolumeService {

	/**
	 * Compared against String.length() of the untrimmed id, so the limit counts UTF-16 chars: 64
	 * passes and 65 throws.
	 */
	private static final int MAX_VOLUMEID_LENGTH = 64;
	private static final String RESOURCE_NAME = "volume";
	protected static Logger _log = LoggerFactory
			.getLogger(UMVolumeService.class);
	/**
	 * Three lazily filled slots, one per credential kind; they are only read and written inside
	 * the synchronized static factories, so the class lock guards them.
	 */
	private static UMVolumeService _instance = null;
	private static UMVolumeService _userInstance = null;
	private static UMVolumeService _clientInstance = null;
	private Credential _cred = null;

	/**
	 * Private, so instances come only from the factory methods and each holds the credential it
	 * was given for its whole life.
	 */
	private UMVolumeService(Credential cred) {

		_cred = cred;
	}

	/**
	 * Delegates to getAppInstance, so both return the same HostCredential-backed service.
	 */
	public static synchronized UMVolumeService getInstance() {
		return getAppInstance();
	}

	/**
	 * Each factory keeps its own instance, so each credential kind has one service.
	 */
	public static synchronized UMVolumeService getUserInstance() {
		if (_userInstance == null)
			_userInstance = create(new UserCredential());
		return _userInstance;
	}

	public static synchronized UMVolumeService getAppInstance() {
		if (_instance == null)
			_instance = create(new HostCredential());
		return _instance;
	}

	public static synchronized UMVolumeService getClientInstance() {
		if (_clientInstance == null)
			_clientInstance = create(new ClientCredential());
		return _clientInstance;
	}

	private static UMVolumeService create(Credential cred) {
		return new UMVolumeService(cred);
	}

	/**
	 * Rejects null, empty and whitespace-only ids and ids longer than MAX_VOLUMEID_LENGTH; it
	 * returns nothing, so callers send the id exactly as passed.
	 */
	private void validateVolumeId(String volumeId) {
		if (StringHelper.IsNullOrEmptyAfterTrim(volumeId)) {
			throw new IllegalArgumentException(
					"Volume Id can not be null or empty after trimming.");
		}
		if (MAX_VOLUMEID_LENGTH < volumeId.length()) {
			throw new IllegalArgumentException(
					"Length of volume id must be less than 64 bytes.");
		}
		StringHelper.trim(volumeId);
	}

	public void createVolume(String volumeId) 
			throws UMVolumeAlreadyExistsException, UMOperationFailedException,
			UMAccessDeniedException,UMQuotaExceededException, UMengException {
		validateVolumeId(volumeId);
		try {
			ResourceURI uri = new ResourceURI(RESOURCE_NAME, volumeId,
					"creatVolume");
			ResourceRequest request = ResourceRequest.create(_cred, uri);
			request.invoke();

		} catch (UMengException e) {
			// Errors already of the API's own exception types propagate unchanged; only other
			// exceptions reach the wrapping branch below.
			throw e;
		} catch (Exception e) {
			// Builds the message from the full stack trace, one frame per line, so the wrapping
			// UMengException carries where the failure happened.
			StringBuilder sb = new StringBuilder();
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				sb.append(stackTraceElement.toString() + "\n");
			}
			String error = "Error:createVolume(String volumePath):"
					+ sb.toString();
			_log.error(e.toString());
			throw new UMengException(error, e);
		}
	}

	public void deleteVolume(String volumeId) throws UMVolumeNotFoundException,
			UMOperationFailedException, UMAccessDeniedException, UMengException {
		validateVolumeId(volumeId);
		try {
			ResourceURI uri = new ResourceURI(RESOURCE_NAME, volumeId,
					"volume.deleteVolume");
			ResourceRequest request = ResourceRequest.create(_cred, uri);
			request.invoke();
		} catch (UMengException e) {
			throw e;
		} catch (Exception e) {
			// Unlike createVolume, the message here holds only the cause's message, and the cause
			// is wrapped as UMOperationFailedException.
			String error = "Error:deleteVolume(String volumePath):"
					+ e.getMessage();
			_log.error(e.toString());
			throw new UMOperationFailedException(error, e);
		}
	}

	public UMVolume openVolume(String volumeId)
			throws UMVolumeNotFoundException, UMOperationFailedException,
			UMAccessDeniedException, UMengException {
		// No request is sent; this only validates the id and binds it, with this service's
		// credential, to a new UMVolume.
		validateVolumeId(volumeId);
		return new UMVolume(_cred, volumeId);
	}

	public boolean volumeExists(String volumeId)
			throws UMVolumeNotFoundException, UMOperationFailedException,
			UMengException {
		validateVolumeId(volumeId);
		try {
			ResourceURI uri = new ResourceURI(RESOURCE_NAME, volumeId,
					"volume.existsVolume");
			ResourceRequest request = ResourceRequest.create(_cred, uri);
			InputStream inputstr = request.invoke();
			// The reply is a Java serialization stream; the constructor reads its header first,
			// then readBoolean takes the single flag.
			ObjectInputStream objStream = new ObjectInputStream(inputstr);
			try {
				return objStream.readBoolean();
			} finally {
				// Closing the ObjectInputStream also closes the request's stream, and the finally
				// block runs after the return value has been read.
				objStream.close();
			}
		} catch (UMengException e) {
			throw e;
		} catch (Exception e) {
			String error = "Error:existsVolume(String volumePath):"
					+ e.getMessage();
			_log.error(e.toString());
			throw new UMOperationFailedException(error, e);
		}
	}

	// Accepts a full http(s) URL or a bare key; the key is the last path segment and must be 6 characters.
	static String getUrlKey(String url) throws MalformedURLException {
		String urlKey;
		// Any string starting with "http" is parsed as a URL, so a malformed one fails here with
		// MalformedURLException.
		if(url.startsWith("http")) {
			URL urlObj = new URL(url);
			String path = urlObj.getPath();
			// Takes the text after the last slash of the path; a URL whose path is /v/abc123
			// yields abc123, and a path ending in a slash yields an empty key.
			urlKey = path.substring(path.lastIndexOf("/") + 1);
		} else {
			urlKey = url;
		}
		
		
		// A six-character bare key such as abc123 passes as is; an empty key or one of any other
		// length is rejected.
		if (urlKey == null || urlKey.length() != 6) {
			throw new MalformedURLException("url is invalid");
		}
		return urlKey;
	}

	public UMURLFileInfo readUrlFileInfo(String url) throws MalformedURLException, UMAccessDeniedException,
		UMOperationFailedException, UMengException {
		// Called outside the try, so a bad URL surfaces as MalformedURLException instead of being
		// wrapped.
		String urlKey = getUrlKey(url);
		try {
			
			// The volume id is left empty because the key alone identifies the file; the server's
			// reply supplies the volume.
			ResourceURI uri = new ResourceURI(RESOURCE_NAME, "", "resolveUrl");

			ResourceRequest request = ResourceRequest.create(_cred, uri);
			request.addParameter("volume.url", urlKey);
			InputStream inputstr = request.invoke();

			// The whole reply is buffered and decoded as UTF-8 JSON before being parsed into
			// volume id, path, type and length.
			byte[] data = StreamHelper.ToByteArray(inputstr);
			String json = new String(data, "utf-8");
			VolumeFileUrlInfo volumeFileInfo = VolumeFileUrlInfo.parseFromJson(json);
			return new UMURLFileInfo(
					volumeFileInfo.getVolumeId(),
					volumeFileInfo.getFilePath(),
					volumeFileInfo.getContentType(),
					volumeFileInfo.getConentLength());
		} catch (UMengException e) {
			throw e;
		} catch (Exception e) {

			String error = "Error:read(String filePath):"
					+ e.getMessage();
			_log.error(e.toString());
			throw new UMOperationFailedException(error, e);
		}
	}
	
	public InputStream readUrl(String url) throws MalformedURLException, UMOperationFailedException, UMAccessDeniedException, UMengException {
		// Two requests in sequence: one resolves the key to a volume and path, then a read fetches
		// that file's contents.
		UMURLFileInfo info = this.readUrlFileInfo(url);
		
		// The UMVolume is built with this service's credential, not a credential tied to the
		// resolved volume.
		UMVolume volume = new UMVolume(_cred, info.getVolumeId());
		return volume.read(info.getFilePath());
		
	}
	
	public void revokeUrl(String url) throws MalformedURLException, UMAccessDeniedException, UMengException {
		// Resolving first fails early if the key is unknown and yields the volume id that the
		// revoke request is addressed to.
		UMURLFileInfo info = this.readUrlFileInfo(url);
		
		UMVolume volume = new UMVolume(_cred, info.getVolumeId());
		
		// The key is parsed again from the same input; it was already validated by
		// readUrlFileInfo, so this call cannot fail here.
		String urlKey = UMVolumeService.getUrlKey(url);
		try {
			
			// The volume object only supplies its id; the action string here differs from the one
			// UMVolume.revokeUrl sends.
			ResourceURI uri = new ResourceURI(RESOURCE_NAME,
					volume.getVolumeId(), "volume.revokeUrl");

			ResourceRequest request = ResourceRequest.create(_cred, uri);
			request.addParameter("volume.url", urlKey);
			request.invoke();
		} catch (UMengException e) {
			throw e;
		} catch (Exception e) {

			String error = "Error:write(String filePath,InputStream input,int length):"
					+ e.getMessage();
			_log.error(e.toString());
			throw new UMengException(error, e);
		}
	}

	/**
	 * One volume addressed by id; the credential is held by Resource and read back through
	 * getCredential() for each request.
	 */
	public static class UMVolume extends Resource {

		private static final String RESOURCE_NAME = "volume";
		/**
		 * Hides the outer class's logger, so failures in per-volume calls are logged under
		 * UMVolume.
		 */
		protected static Logger _log = LoggerFactory
				.getLogger(UMVolume.class);
		private String _volumeId;

		public UMVolume(Credential cred, String volumeId) {
			super(cred);
			_volumeId = volumeId;
		}

		public String getVolumeId() {
			return _volumeId;
		}
		
		/**
		 * Rejects null or empty paths and any path containing "..", which also catches names like
		 * a..b, before any request is built.
		 */
		private void validateRelativePath(String relativePath) {
			if(StringHelper.IsNullOrEmpty(relativePath)) {
				throw new IllegalArgumentException("relativePath cannot be null or empty");
			}
			if(relativePath.contains("..")) {
				throw new IllegalArgumentException("invalid relative path");
			}
		}
		
		public void delete(String filePath) throws UMFileNotFoundException,
				UMOperationFailedException, UMAccessDeniedException, UMengException {
			this.validateRelativePath(filePath);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME, getVolumeId(),
						"delete");
				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				// Every file-level action passes its target path as the volume.relativePath
				// parameter.
				request.addParameter("volume.relativePath", filePath);
				request.invoke();
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {
				_log.error(e.toString());
				throw new UMOperationFailedException(e);
			}
		}
		
		public InputStream read(String filePath) throws UMFileNotFoundException,
				UMQuotaExceededException, UMOperationFailedException,
				UMAccessDeniedException, UMengException {
			this.validateRelativePath(filePath);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME, getVolumeId(),
						"read");
				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", filePath);
				// The reply stream is returned unread, so the file's bytes come straight from the
				// request.
				return request.invoke();
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {
				String error = "Error:read(String filePath):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}

		public String createUrl(String filePath) throws
				UMFileNotFoundException, UMOperationFailedException,
				UMAccessDeniedException, UMQuotaExceededException, UMengException {
			// An empty content type means no volume.contentType parameter is sent.
			return createUrl(filePath, "");
		}

		public String createUrl(String filePath,String contentType)
				throws UMFileNotFoundException, UMOperationFailedException,
				UMAccessDeniedException,UMQuotaExceededException, UMengException {
			this.validateRelativePath(filePath);
			// Null is rejected, while an empty string is allowed and simply omits the content
			// type.
			if (contentType == null) {
				throw new IllegalArgumentException(
						"contentType cannot be null");
			}
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME, getVolumeId(),
						"getUrl");
				// Signs this request with a new UserCredential instead of this volume's
				// getCredential().
				ResourceRequest request = ResourceRequest.create(
						new UserCredential(), uri);
				request.addParameter("volume.relativePath", filePath);
				if(!StringHelper.IsNullOrEmpty(contentType)) {
					request.addParameter("volume.contentType", contentType);
				}
				InputStream inputstr = request.invoke();
				byte[] data = StreamHelper.ToByteArray(inputstr);
				// The reply body is the URL key, decoded with the platform default charset.
				String urlKey = new String(data);
				// Joins the sandbox's volume URL prefix and the key with a slash, giving a URL
				// whose last segment getUrlKey can extract again.
				return String.format("%s/%s",
						UMRuntimeBase
								.getSandbox().getVolumeUrlPrefix(),
						urlKey);
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {

				String error = "Error:write(String filePath,InputStream input,int length):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}

		public void write(String filePath, InputStream input, int length)
				throws UMOperationFailedException,
				UMQuotaExceededException, UMAccessDeniedException, UMengException {
			this.validateRelativePath(filePath);
			// Argument checks run before the try, so IllegalArgumentException reaches the caller
			// unwrapped.
			if (input == null) {
				throw new IllegalArgumentException("input cannot be null");
			}
			try {

				ResourceURI uri = new ResourceURI(RESOURCE_NAME,
						getVolumeId(), "write");

				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", filePath);
				// The declared length travels with the stream so the request knows how many bytes
				// to send.
				request.addStream(input, length);

				request.invoke();
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {

				String error = "Error:write(String filePath,InputStream input,int length):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMengException(error, e);
			}
		}
		
		public List<UMEntryInfo> describe(String filePath) throws UMFileNotFoundException,
				UMOperationFailedException, UMAccessDeniedException, UMengException {
			this.validateRelativePath(filePath);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME,
						getVolumeId(), "list");
				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", filePath);

				InputStream inputstr = request.invoke();
				byte[] data = StreamHelper.ToByteArray(inputstr);
				String json = new String(data, "utf-8");
				// The reply is a JSON array of strings, each itself a JSON object that
				// VolumeEntryInfo parses; an empty array yields an empty list.
				JSONArray jsonArray = new JSONArray(json);
				List<UMEntryInfo> result = new ArrayList<UMEntryInfo>();
				
				for (int i = 0; i < jsonArray.length(); ++i) {
					VolumeEntryInfo volumeEntryInfo = VolumeEntryInfo.parseFromJson(jsonArray
							.getString(i));
					result.add(new UMEntryInfo(volumeEntryInfo.getVolumeId(),
							volumeEntryInfo.getRelativePath(),
							volumeEntryInfo.getFileName(),
							volumeEntryInfo.isFile()));
				}
				return result;
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {

				String error = "Error:getEntryList(String filePath):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}

		public String writeUrl(String filePath, InputStream input,
				int length) throws UMOperationFailedException,
				UMAccessDeniedException, UMQuotaExceededException, UMengException {
			// Same as the four-argument form with an empty content type, so no content type is
			// sent.
			return writeUrl(filePath,input,length,"");
		}

		public String writeUrl(String filePath, InputStream input, int length,
				String contentType) throws UMOperationFailedException,
				UMAccessDeniedException, UMengException {
			// Two separate requests: if createUrl fails, the file stays written and no URL is
			// returned.
			this.write(filePath, input, length);
			return this.createUrl(filePath,contentType);
		}
		
		public void createDir(String dirPath) throws UMOperationFailedException, UMAccessDeniedException, UMengException {
			this.validateRelativePath(dirPath);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME,
						getVolumeId(), "createDir");

				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", dirPath);
				request.invoke();
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {
				String error = "Error:createDir(String dirPath):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}
		
		public boolean renamePath(String sourcePath, String destPath) throws UMengException {
			this.validateRelativePath(sourcePath);
			this.validateRelativePath(destPath);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME,
						getVolumeId(), "rename");

				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", sourcePath);
				// The target path goes in volume.destpath; both paths passed the same
				// relative-path checks above.
				request.addParameter("volume.destpath", destPath);
				InputStream input = request.invoke();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				StreamHelper.CopyStreams(input, bos);
				// The reply is a JSON object whose boolean status field is returned;
				// bos.toString() decodes with the platform default charset.
				return new JSONObject(bos.toString()).getBoolean("status");
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {
				String error = "Error:renamePath(sourcePath, destPath):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}

		public void revokeUrl(String url) throws MalformedURLException, UMengException {
			
			// A bad URL or key throws MalformedURLException; there is no try here, so failures
			// from the request also propagate unwrapped and unlogged.
			String urlKey = UMVolumeService.getUrlKey(url);

			// Addresses this volume's id directly, with no resolve step, and sends only the key.
			ResourceURI uri = new ResourceURI(RESOURCE_NAME,
					getVolumeId(), "revokeUrl");

			ResourceRequest request = ResourceRequest.create(
					getCredential(), uri);
			request.addParameter("volume.url", urlKey);
			request.invoke();
		}
		
		public boolean existsPath(String path) throws UMengException {
			
			this.validateRelativePath(path);
			try {
				ResourceURI uri = new ResourceURI(RESOURCE_NAME,
						getVolumeId(), "exists");

				ResourceRequest request = ResourceRequest.create(
						getCredential(), uri);
				request.addParameter("volume.relativePath", path);
				InputStream input = request.invoke();
				// Decodes the reply as UTF-8 and returns its status field, so the answer comes
				// from JSON rather than the serialized boolean used by volumeExists.
				String result = new String(StreamHelper.ToByteArray(input), "utf-8");
				return new JSONObject(result).getBoolean("status");
			} catch (UMengException e) {
				throw e;
			} catch (Exception e) {
				String error = "Error:existsPath(path):"
						+ e.getMessage();
				_log.error(e.toString());
				throw new UMOperationFailedException(error, e);
			}
		}
	}
}
