package com.priravel.common.slf4j;

/**
 * Logging calls made by the SDK; messages are plain strings.
 */
public interface Logger {

    public String getName();

    public boolean isDebugEnabled();

    /**
     * No formatting arguments: callers build the full message first.
     */
    public void debug(String msg);

    public boolean isInfoEnabled();

    public void info(String msg);

    public void warn(String msg);

    public void warn(String msg, Throwable t);

    public void error(String msg);

    public void error(String msg, Throwable t);
}
