package com.priravel.common.slf4j;

import com.priravel.common.slf4j.helpers.SystemErrLogger;

/**
 * Hands out loggers that write to System.err (logcat on a device).
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        // A new logger on every call; loggers of the same name are not shared.
        return new SystemErrLogger(name);
    }

    @SuppressWarnings("rawtypes")
    public static Logger getLogger(Class clazz) {
        return getLogger(clazz.getName());
    }
}
