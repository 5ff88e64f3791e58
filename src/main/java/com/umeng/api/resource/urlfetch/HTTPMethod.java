/*
 * HTTP verbs an HTTPRequest can carry; serialized along with it.
 */
package com.umeng.api.resource.urlfetch;

import java.io.Serializable;

public enum HTTPMethod implements Serializable {
    GET,
    POST,
    HEAD,
    DELETE,
    PUT
}
