/*
 * Empty JAXB registry class for this package; it declares no factory methods.
 */
package com.iw.nebula.common.beans;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}
}
