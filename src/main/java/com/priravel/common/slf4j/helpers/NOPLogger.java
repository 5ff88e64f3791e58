/*
 * Logger that reports every level as disabled and drops every message. NOP_LOGGER is one shared
 * instance named NOP, so callers need not create their own.
 */
package com.priravel.common.slf4j.helpers;

/**
 * Logger that drops every message.
 */
public class NOPLogger extends NamedLoggerBase {
    private static final long serialVersionUID = -517220405410904473L;

    public static final NOPLogger NOP_LOGGER = new NOPLogger();

    protected NOPLogger() {
        this.name = "NOP";
    }

    /**
     * Returning false lets a caller that checks first skip building the message.
     */
    public boolean isDebugEnabled() {
        return false;
    }

    public void debug(String msg) {
    }

    public boolean isInfoEnabled() {
        return false;
    }

    public void info(String msg) {
    }

    public void warn(String msg) {
    }

    public void warn(String msg, Throwable t) {
    }

    public void error(String msg) {
    }

    public void error(String msg, Throwable t) {
    }
}
