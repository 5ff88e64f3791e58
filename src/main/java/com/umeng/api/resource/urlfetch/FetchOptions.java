package com.umeng.api.resource.urlfetch;

import java.io.Serializable;

/**
 * Options of a fetch; travels with the serialized request.
 */
public class FetchOptions implements Serializable {
    /**
     * Changing this stops requests serialized with the old value from being read.
     */
    private static final long serialVersionUID = -3841726491853218803L;
}
