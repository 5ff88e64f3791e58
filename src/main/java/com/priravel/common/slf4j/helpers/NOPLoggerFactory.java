/*
 * Factory that ignores the requested name and returns one shared NOPLogger instance for every
 * call.
 */
package com.priravel.common.slf4j.helpers;

import com.priravel.common.slf4j.ILoggerFactory;
import com.priravel.common.slf4j.Logger;

public class NOPLoggerFactory implements ILoggerFactory {

    public Logger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }

}
