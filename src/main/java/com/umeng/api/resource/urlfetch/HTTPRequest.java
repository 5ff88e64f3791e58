/*
 * Serializable description of an outgoing HTTP call: target URL, method, headers, optional body
 * and fetch options. URLFetch writes the whole object into a request body with Java serialization.
 * For that write to succeed, every field value, including headers and options, must itself be
 * serializable.
 */
package com.umeng.api.resource.urlfetch;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HTTPRequest implements Serializable {
    /**
     * Null until setPayload is called; the setter stores the caller's array reference.
     */
    private byte[] payLoad;
    private URL url;
    private List<HTTPHeader> httpHeaders;
    private HTTPMethod method;
    private FetchOptions fetchOptions;

    /**
     * Leaves method and fetchOptions null.
     */
    public HTTPRequest(URL url) {
        this.url = url;
        httpHeaders = new ArrayList<HTTPHeader>();
    }

    public HTTPRequest(URL url, HTTPMethod method) {
        this.url = url;
        this.method = method;
        httpHeaders = new ArrayList<HTTPHeader>();
    }

    public HTTPRequest(URL url, HTTPMethod method, FetchOptions fetchOptions) {
        this.fetchOptions = fetchOptions;
        this.url = url;
        this.method = method;
        httpHeaders = new ArrayList<HTTPHeader>();
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public URL getURL() {
        return url;
    }

    public byte[] getPayload() {
        return payLoad;
    }

    public void setPayload(byte[] payload) {
        this.payLoad = payload;
    }

    public void addHeader(HTTPHeader header) {
        this.httpHeaders.add(header);
    }

    /**
     * Drops every earlier header, then adds this one, so the list ends with exactly one entry.
     */
    public void setHeader(HTTPHeader header) {
        this.httpHeaders.clear();
        this.httpHeaders.add(header);
    }

    /**
     * Returns the live list, so changes made by the caller alter this request.
     */
    public List<HTTPHeader> getHeaders() {
        return this.httpHeaders;
    }

    public FetchOptions getFetchOptions() {
        return this.fetchOptions;
    }
}
