/*
 * Holds a unique id and a database prefix that subclasses set; both getters throw
 * IllegalArgumentException when the value is null or empty.
 */
package com.umeng.api.resource.credentials;

public abstract class MicroBlogCredential {
	protected String _uniqueId; 
	protected String _dbPrefix; 
	
	public String getUniqueId(){
		if (_uniqueId == null || _uniqueId.equals("")) {
			throw new IllegalArgumentException("uniqueId  is null or empty.");
		}
		return _uniqueId;
	}
	
	public String getDataBase(){
		if(_dbPrefix == null || _dbPrefix.equals("")){
			throw new IllegalArgumentException("dbPrefix  is null or empty.");
		}
		return _dbPrefix;
	}
	
}
