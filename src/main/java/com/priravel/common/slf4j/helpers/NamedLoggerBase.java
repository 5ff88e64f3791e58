package com.priravel.common.slf4j.helpers;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Base for loggers known by name alone; serialization writes only the name.
 */
abstract class NamedLoggerBase implements Logger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    protected String name;

    public String getName() {
        return name;
    }

    /**
     * Replace this instance with a logger obtained by calling
     * {@link LoggerFactory#getLogger(String)} with this logger's name.
     *
     * @return the resolved logger
     * @throws java.io.ObjectStreamException
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }
}
