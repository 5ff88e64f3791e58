/*
 * Returns a new URLFetch on each call; no instance is cached or shared.
 */
package com.umeng.api.resource.urlfetch;

public class URLFetchServiceFactory {
    public static URLFetchService getURLFetchService() {
        return new URLFetch();
    }
}
