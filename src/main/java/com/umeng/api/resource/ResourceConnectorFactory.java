/*
 * Returns a new ResourceConnector, typed as IResourceConnector, on each call.
 */
package com.umeng.api.resource;

/**
 * 资源连接器工厂
 */
public class ResourceConnectorFactory {
	
	public static IResourceConnector create(){
		return new ResourceConnector();
	}

}
