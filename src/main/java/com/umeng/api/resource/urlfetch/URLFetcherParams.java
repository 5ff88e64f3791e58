/*
 * String keys for the URL fetcher; PAGE_CONTENT holds the same value as FETCH_URL.
 */
package com.umeng.api.resource.urlfetch;

public class URLFetcherParams {
    public static final String URLFETCHER_QID = "URLFETCHER";
    public static final String FETCH_URL      = "FETCH_URL";
    public static final String PAGE_CONTENT   = FETCH_URL;


}
