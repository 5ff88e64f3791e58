/*
 * Base for resource clients: it stores the Credential that subclasses use for their calls. It also
 * offers two static helpers that drain a response stream into a UTF-8 string or into a
 * deserialized Java object. Both helpers log failures, wrap them in UMengException and close the
 * given stream before returning, so callers must not read from it afterwards.
 */
package com.umeng.api.resource;

import com.iw.nebula.common.utils.StreamHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.credentials.Credential;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;

/**
 * 资源
 */
public abstract class Resource {
	
	/**
	 * 日志
	 */
	protected static final Logger _log = LoggerFactory.getLogger(Resource.class);
	
	
	/**
	 * 构造函数
	 * @param cred
	 */
	public Resource(Credential cred){
		this._cred = cred;
	}
	
	/**
	 * 授权凭证
	 */
	private Credential _cred;

	/**
	 * 访问凭证
	 * @return
	 */
	protected Credential getCredential() {
		return _cred;	
	};
	
	/**
	 * 设置授权凭证
	 * @param cred
	 */
	protected void setCredential(Credential cred){
		this._cred = cred;
	}

	protected static String readString(InputStream input) throws UMengException {
		try {
			byte[] sourceBytes = StreamHelper.ToByteArray(input);

			try {
				return new String(sourceBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new UMengException("Error reading return result.", e);
			}
		} catch (IOException e) {
			_log.error(e.toString());
			throw new UMengException("Error reading return result.", e);
		} finally {
			try {
				// Closing runs on every path; if close itself fails, its UMengException replaces
				// the decoded string or any earlier exception.
				input.close();
			} catch (IOException e) {
				_log.error(e.toString());
				throw new UMengException("Error close result stream.", e);
			}
		}
	}
	
	protected static Object readObject(InputStream input) throws UMengException {
		
		ObjectInputStream objectInput = null;
		try {
			// The ObjectInputStream constructor reads the serialization header at once, so a body
			// that is not Java-serialized fails here with an IOException.
			objectInput = new ObjectInputStream(input);
			return objectInput.readObject();
		}  catch (IOException e) {
			_log.error(e.toString());
			throw new UMengException("Error reading return result.", e);
		} catch (ClassNotFoundException e) {
			_log.error(e.toString());
			throw new UMengException("Error reading return result.", e);
		} finally {
			try {
				// objectInput stays null when its constructor failed, and then only the raw stream
				// is closed.
				if(objectInput != null){
					objectInput.close();
				}
				input.close();
				
			} catch (IOException e) {
				_log.error(e.toString());
				throw new UMengException("Error close result stream.", e);
			}
		}	
	}
}
