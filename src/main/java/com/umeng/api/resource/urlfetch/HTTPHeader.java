/*
 * One HTTP header as a name and a value, fixed at construction with getters only, and Serializable
 * so it can be written out with the objects that hold it.
 */
package com.umeng.api.resource.urlfetch;

import java.io.Serializable;

/**
 * One HTTP header, a name and its value.
 */
public class HTTPHeader implements Serializable {
    private static final long serialVersionUID = 6213658204471367712L;

    private String name;
    private String value;

    public HTTPHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
