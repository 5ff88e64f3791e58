/*
 * Declares a source for an IMarkerFactory plus a string naming that factory's class.
 */
package com.priravel.common.slf4j.spi;

import com.priravel.common.slf4j.IMarkerFactory;

public interface MarkerFactoryBinder {

    public IMarkerFactory getMarkerFactory();

    public String getMarkerFactoryClassStr();
}
