/*
 * Fetch contract: send a full HTTPRequest or a bare URL and get back an HTTPResponse.
 */
package com.umeng.api.resource.urlfetch;

import com.umeng.api.exp.UMengException;

import java.net.URL;

public interface URLFetchService {
    HTTPResponse fetch(HTTPRequest httpRequest) throws UMengException;

    HTTPResponse fetch(URL url) throws UMengException;
}
