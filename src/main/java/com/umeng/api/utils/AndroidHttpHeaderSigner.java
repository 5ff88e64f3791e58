/*
 * Signs an outgoing HTTP request: it adds TIMESTAMP and VERSION headers, builds a string to sign
 * from the URI, method and a fixed set of headers, and adds the resulting signature as a SIGN
 * header. Only signature version V1 is handled; any other version throws SignatureException after
 * the two headers were already added. Building the canonical string from the collected parts and
 * computing the signature are left to the inherited calculateStringToSignV1 and sign methods.
 */
package com.umeng.api.utils;

import com.iw.nebula.common.auth.ClientHttpHeaderSigner;
import com.iw.nebula.common.auth.SignatureVersion;
import com.iw.nebula.common.auth.SigningAlgorithm;

import java.security.SignatureException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpRequestBase;

public class AndroidHttpHeaderSigner extends ClientHttpHeaderSigner {


    /**
     * The two headers are added before the string is built, so they are part of what is signed;
     * signing one request twice adds a second pair, and the header loop keeps the last value of
     * each.
     */
    public void sign(HttpRequestBase request, SignatureVersion signVersion, SigningAlgorithm algorithm, String credentials)
            throws SignatureException {

        // Add the required headers
        request.addHeader("TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        request.addHeader("VERSION", signVersion.toString());

        String stringToSign = null;
        String signature = null;
        if (signVersion.equals(SignatureVersion.V1)) {
            stringToSign = calculateStringToSignHttpClientV1(request);
            signature = sign(stringToSign, credentials, algorithm);
        } else {
            throw new SignatureException("Invalid Signature Version specified");
        }

        request.addHeader("SIGN", signature);
    }


    /**
     * Calculate String to Sign for SignatureVersion 1
     * 
     * @param request
     *            Request object
     * @return String to Sign
     */

    private String calculateStringToSignHttpClientV1(HttpRequestBase request) {

        // Case-insensitive keys, so any capitalisation of a header name lands on one entry, kept
        // in case-insensitive sorted order.
        SortedMap<String, String> signedParts = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

        // URI
        signedParts.put("URL", request.getRequestLine().getUri());

        // HTTP_METHOD
        signedParts.put("HTTP_METHOD", request.getRequestLine().getMethod());

        // Only TIMESTAMP, VERSION, RESOURCE_PATH and ACCESS_TOKEN are copied; a repeated header
        // overwrites the earlier value, and SIGN or any other header is left out.
        for (Header header : request.getAllHeaders()) {

            String headerName = header.getName();

            if (headerName.equalsIgnoreCase("TIMESTAMP")) {
                signedParts.put("TIMESTAMP", header.getValue());
            } else if (headerName.equalsIgnoreCase("VERSION")) {
                signedParts.put("VERSION", header.getValue());
            } else if (headerName.equalsIgnoreCase("RESOURCE_PATH")) {
                signedParts.put("RESOURCE_PATH", header.getValue());
            } else if (headerName.equalsIgnoreCase("ACCESS_TOKEN")) {
                signedParts.put("ACCESS_TOKEN", header.getValue());
            }
        }

        return calculateStringToSignV1(signedParts);
    }

}
