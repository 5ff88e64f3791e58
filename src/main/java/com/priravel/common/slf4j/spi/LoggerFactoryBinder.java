/*
 * Declares a source for an ILoggerFactory plus a string naming that factory's class.
 */
package com.priravel.common.slf4j.spi;

import com.priravel.common.slf4j.ILoggerFactory;

public interface LoggerFactoryBinder
{

    ILoggerFactory getLoggerFactory();

    String getLoggerFactoryClassStr();
}
