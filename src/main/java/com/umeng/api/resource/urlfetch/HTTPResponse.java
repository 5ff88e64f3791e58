/*
 * Serializable result of a fetch: status code, headers and body bytes. URLFetch reads it back
 * through Java deserialization.
 */
package com.umeng.api.resource.urlfetch;

import java.io.Serializable;
import java.util.List;

public class HTTPResponse implements Serializable {
    private int responseCode;
    private List<HTTPHeader> httpHeaders;
    private byte[] content;

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getContent() {
        return content;
    }

    public List<HTTPHeader> getHeaders() {
        return httpHeaders;
    }

    /**
     * Package-private; leaves the code at 0 and the headers and content null.
     */
    HTTPResponse() {

    }

    public HTTPResponse(int responseCode, List<HTTPHeader> httpHeaders, byte[] content) {
        this.responseCode = responseCode;
        this.httpHeaders = httpHeaders;
        this.content = content;
    }
}
