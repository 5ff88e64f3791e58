/*
 * Extends Logger with one log call that takes an explicit level code and a caller class name,
 * alongside marker, message, arguments and throwable.
 */
package com.priravel.common.slf4j.spi;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.Marker;

public interface LocationAwareLogger
    extends Logger
{

    /**
     * Level codes rise in steps of ten, from TRACE at 0 to ERROR at 40.
     */
    public static final int TRACE_INT = 0;

    public static final int DEBUG_INT = 10;

    public static final int INFO_INT = 20;
    
    public static final int WARN_INT = 30;

    public static final int ERROR_INT = 40;

    public abstract void log(Marker marker, String fqcn, int level, String message, Object[] argArray, Throwable t);
}
