/*
 * Remote operations on the push resource. Each method builds a ResourceURI from RESOURCE_NAME, a
 * push id and an operation name, creates a ResourceRequest with _cred, attaches a UTF-8 body with
 * its byte length, and invokes it. Encoding, IO and JSON failures are rethrown as UMengException.
 * getAvailablePresences is the only method that reads the response.
 */
package com.umeng.api.resource.push;

import com.iw.nebula.common.beans.push.DeviceInfo;
import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.common.utils.ZipHelper;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.Credential;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class STPushServiceBase {
	protected static final String RESOURCE_NAME = "push";
	/**
	 * Passed to every ResourceRequest.create call; this class never assigns it, so a subclass must
	 * set it before any call.
	 */
	protected Credential _cred;

	public void registerPushID(String pushID,String passwd) throws UMengException {
		// Every method uses the same triple of resource, push id and operation; they differ only
		// in the operation name and the body.
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,
				pushID, "push.register");
		ResourceRequest request = ResourceRequest.create(this._cred, uri);

		try {
			// The password is sent as raw bytes, not JSON. The length is the byte count, not the
			// character count, so two CJK characters count as 6 bytes.
			byte[] bytes = passwd.getBytes("UTF-8");
			request.addStream(new ByteArrayInputStream(bytes), bytes.length);
			request.invoke();

			return;
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch exists only to wrap the
			// checked exception.
			throw new UMengException(e.getMessage(), e);
		} 
	}
	
	/**
	 	修改PushID的密码
	 * @param pushId pushID
	 * @param oldPasswd 旧的密码
	 * @param newPasswd 新的密码
	 * @throws UMengException 
	 */
	public void changePasswd(String pushId,String oldPasswd,String newPasswd) throws UMengException
	{
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,pushId,"push.changepwd");
		ResourceRequest request = ResourceRequest.create(this._cred,uri);
		
		try 
		{
			// The body looks like {"oldpasswd":"a","newpasswd":"b"}.
			JSONObject json = new JSONObject();
			json.put("oldpasswd", oldPasswd);
			json.put("newpasswd", newPasswd);

            byte[] bytes = json.toString().getBytes("UTF-8");
			request.addStream(new ByteArrayInputStream(bytes), bytes.length);
			request.invoke();			
		} 
		catch (UnsupportedEncodingException e) 
		{
			throw new UMengException(e.getMessage(),e);
		} catch (UMengException e) {
			// A failure from invoke is wrapped again in a new UMengException with the same message
			// and the original as its cause.
			throw new UMengException(e.getMessage(),e);
		} catch (JSONException e) {
			throw new UMengException(e.getMessage(),e);
		} 
      
	}

	public void pushMessage(String pushID, String messageBody)
			throws UMengException {
		// The two-argument form always allows retry.
		this.pushMessage(pushID, messageBody, true);
	}

	public void pushMessage(String pushId, String messageBody,
			Boolean allowRetry) throws UMengException {
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, pushId,
				"push.pushmsg");
		ResourceRequest request = ResourceRequest.create(this._cred, uri);
		// Sent as the parameter "true" or "false"; a null Boolean throws NullPointerException
		// here.
		request.addParameter("allow_retry", allowRetry.toString());

		try {
			byte[] bytes = messageBody.getBytes("UTF-8");

			// Only this call compresses its body, so the length sent is the compressed size.
			byte[] zippedBytes = ZipHelper.zipData(bytes);
			request.addStream(new ByteArrayInputStream(zippedBytes),
					zippedBytes.length);
		} catch (UnsupportedEncodingException e) {
			throw new UMengException(e.getMessage(), e);
		} catch (IOException e) {
			throw new UMengException(e.getMessage(), e);
		}

		// Called outside the try, so a UMengException from it passes through unwrapped.
		request.invoke();
	}
	
	/** 立即推送所有消息队列中的消息到客户端
	 * @param pushId
	 * @throws UMengException
	 */
	public void pushMessageNow(String pushId) throws UMengException
	{
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,pushId,"push.pushmsgnow");
		// The request carries no body; the operation name alone is the request.
		ResourceRequest request = ResourceRequest.create(this._cred,uri);
		request.invoke();
	}
	
	/** 获得给定列表中所有在线的Presence
	 * @param pushId
	 * @param ids Presence的id列表
	 * @throws UMengException
	 */
	public List<String> getAvailablePresences(String pushId,String[] ids) throws UMengException
	{
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,pushId,"push.getavailablepresences");
		ResourceRequest request = ResourceRequest.create(this._cred,uri);
		// Starts empty and is returned only when the whole response parses.
		List<String> result = new ArrayList<String>(0);
		
		try 
		{
			JSONArray jsonArray = new JSONArray();
			// Serialises the ids as a JSON array, for example ["a","b"]. An empty array sends
			// "[]", and a null array throws NullPointerException.
			for(String id:ids)
			{
				jsonArray.put(id);
			}
			
			byte[] bytes = jsonArray.toString().getBytes("UTF-8");
			request.addStream(new ByteArrayInputStream(bytes),bytes.length);
			
			InputStream input = request.invoke();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The whole response is buffered in memory, and the input is closed only after a copy
			// that succeeds.
			StreamHelper.CopyStreams(input, bos);	
			input.close();
			// bos.toString() decodes with the platform default charset. The response must be a
			// JSON array, and each element is read as a string.
			JSONArray resultJSON = new JSONArray(bos.toString());
			
			for(int i=0;i < resultJSON.length();i++)
			{
				result.add(resultJSON.getString(i));
			}
			
			return result;
			
		} catch (UnsupportedEncodingException e) {
			throw new UMengException(e.getMessage(),e);
		} catch (IOException e) {
			throw new UMengException(e.getMessage(),e);
		} catch (JSONException e) {
			throw new UMengException(e.getMessage(),e);
		}

	}
	
	/** 更新设备信息
	 * @param pushId
	 * @param deviceInfo
	 * @throws UMengException
	 */
	public void updateDeviceInfo(String pushId,DeviceInfo deviceInfo) throws UMengException
	{
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,pushId,"push.updatedeviceinfo");
		ResourceRequest request = ResourceRequest.create(this._cred,uri);
		
		try 
		{
			// The device information supplies its own JSON, which is uploaded unchanged.
			byte[] bytes = deviceInfo.toJSONString().getBytes("UTF-8");
	        request.addStream(new ByteArrayInputStream(bytes),bytes.length);
	        request.invoke();			
		} catch (UnsupportedEncodingException e) {
			throw new UMengException(e.getMessage(),e);
		} catch (IOException e) {
			throw new UMengException(e.getMessage(),e);
		} catch (JSONException e) {
			throw new UMengException(e.getMessage(),e);
		} 
       
	}
	
	/** 移除设备信息
	 * @param pushId
	 * @param deviceId 设备id
	 * @throws UMengException
	 */
	public void removeDeviceInfo(String pushId,String deviceId) throws UMengException
	{
		ResourceURI uri = new ResourceURI(RESOURCE_NAME,pushId,"push.removedeviceinfo");
		ResourceRequest request = ResourceRequest.create(this._cred,uri);
		
		try 
		{
			// Sent as raw UTF-8 bytes, like the password in registerPushID.
			byte[] bytes = deviceId.getBytes("UTF-8");
	        request.addStream(new ByteArrayInputStream(bytes),bytes.length);
	        request.invoke();			
		} catch (UnsupportedEncodingException e) {
			throw new UMengException(e.getMessage(),e);
		} catch (IOException e) {
			throw new UMengException(e.getMessage(),e);
		} 
        
	}
	

}
