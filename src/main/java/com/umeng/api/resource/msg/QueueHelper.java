/*
 * Maps an app id to the queue id that holds its messages, using a configuration oracle held in a
 * static field. init must store the oracle before any lookup. The no-argument getQueueID takes the
 * host app id from the sandbox, and getQueueID(String) looks that id up. When the oracle has no
 * such key, the app id itself is used as the queue id.
 */
package com.umeng.api.resource.msg;

import com.iw.nebula.common.beans.Preconditions;
import com.iw.nebula.common.config.IConfigOracle;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.UMRuntimeBase;

/**
 * Queue ID和App ID的转换帮助类
 * 基本设计是内存中Cache Queue.properties文档，消息接收端通过此类返回真正的Queue ID
 */
public class QueueHelper {
		public static final String BROWSER2PHONE="Browser2Phone";
		public static final String CONTENTEXTRACTOR="ContentExtractor";
		public static final String SHORTMESSAGE="ShortMessage";
		public static final String VIDEOTRANSCODER="8f537d66945244cfbfdcc2a381c4f4f1";

		public static final String VIDEOPATHEXTRACTOR="470cb4a3a0064d38beb0e98937d187e7";
		public static final String FILEDOWNLOADER="cbd0d84a2eab482b89f2201de13dd407";
		public static final String VIDEO2PHONE="be93caf1244e460698adaf2a56e00eac";
		public static final String EMAILSENDER="39FE01CFF0674F6C84B4AAF96B33866F";
		

		private static final Logger _log = LoggerFactory.getLogger(QueueHelper.class);
		/**
		 * Set only by init. getQueueID(String) checks that it is present before using it.
		 */
		private static IConfigOracle _configOracle;
		
	    public static void init(IConfigOracle configOracle) { _configOracle= configOracle; }
	    
	    
	    /**
	     * Looks up the queue for the host app; a null or empty host app id throws IllegalArgumentException.
	     */
	    public static String getQueueID(){
	        String appId = UMRuntimeBase.getSandbox().getHostAppId();
	        if(appId == null || appId.length() == 0) { throw new IllegalArgumentException("host app id not set!");}
	        return getQueueID(appId);
	    }
	    
	    
	    public static String getQueueID(String appId){
	        // The no-argument overload and STMessage's sending constructors both depend on init
	        // having run first.
	        Preconditions.checkNotNull(_configOracle, "The ConfigOracle has not been verified here");
	        
	        String queueId;
	        // Example: app id "A" is not a key, so the method logs at info level and returns "A".
	        // When "A" is a key, its configured value is returned, and the value passed as the
	        // last argument is "A" itself.
	        if(!_configOracle.getKeySet().contains(appId) ){
	            if(_log.isInfoEnabled()) _log.info(String.format("APPID %s not found in queue.properties, using APPID as QUEUEID",appId));
	            queueId= appId;
	        }else
	            queueId= _configOracle.getString(appId, true, appId);
	        
	        return queueId;
	    }
	    
}
