/*
 * Performs HTTP fetches by relaying them through the resource request channel under the host app's
 * credential. Each fetch Java-serializes an HTTPRequest into the request body and names the
 * operation with the URL's protocol, an empty resource name and "get". It then invokes the request
 * and reads one HTTPResponse from the reply. That reply is read through a stream that accepts only
 * classes from java.lang, java.util and this package, plus primitive arrays, and refuses proxy
 * classes. IO and class-loading failures are logged and rethrown as UMengException carrying only
 * the exception text.
 */
package com.umeng.api.resource.urlfetch;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.Resource;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.HostCredential;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.List;

public class URLFetch extends Resource implements URLFetchService {
    private static Logger _logger = LoggerFactory.getLogger(URLFetch.class);

    public URLFetch() {
        super(new HostCredential());
    }

    public HTTPResponse fetch(HTTPRequest httpRequest) throws UMengException {
        try {
            // The URL's protocol, e.g. "http" or "https", becomes the ResourceURI service name.
            ResourceURI nebulaUri = new ResourceURI(httpRequest.getURL().getProtocol(), "", "get");
            ResourceRequest request = ResourceRequest.create(getCredential(), nebulaUri);

            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream oStream = new ObjectOutputStream(byteOutputStream);
            oStream.writeObject(httpRequest);
            byte[] serializedRequest = byteOutputStream.toByteArray();

            // The byte length is passed along with the stream, unlike in fetch(URL).
            request.addStream(new ByteArrayInputStream(serializedRequest), serializedRequest.length);
            ObjectInputStream ois = openResponseStream(request.invoke());
            HTTPResponse result;
            // The stream is closed even when readObject throws.
            try {
                result = (HTTPResponse) ois.readObject();
            } finally {
                ois.close();
            }

            return result;
        } catch (IOException ex) {
            _logger.error(ex.toString());
            throw new UMengException(ex.toString());
        } catch (ClassNotFoundException e) {
            _logger.error(e.toString());
            throw new UMengException(e.toString());
        }
    }

    public HTTPResponse fetch(URL url) throws UMengException {
        try {
            ResourceURI nebulaUri = new ResourceURI(url.getProtocol(), "", "get");
            ResourceRequest request = ResourceRequest.create(getCredential(), nebulaUri);
            // Bare request built from the URL alone, with no method, headers, payload or options.
            HTTPRequest httpRequest = new HTTPRequest(url);

            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream oStream = new ObjectOutputStream(byteOutputStream);
            oStream.writeObject(httpRequest);
            byte[] serializedRequest = byteOutputStream.toByteArray();

            request.addStream(new ByteArrayInputStream(serializedRequest));
            ObjectInputStream ois = openResponseStream(request.invoke());
            HTTPResponse result;
            try {
                result = (HTTPResponse) ois.readObject();
            } finally {
                ois.close();
            }

            return result;
        } catch (IOException ex) {
            _logger.error(ex.toString());
            throw new UMengException(ex.toString());
        } catch (ClassNotFoundException e) {
            _logger.error(e.toString());
            throw new UMengException(e.toString());
        }
    }

    private static ObjectInputStream openResponseStream(InputStream in) throws IOException {
        // Package of HTTPResponse, i.e. com.umeng.api.resource.urlfetch, taken from the class name
        // up to its last dot.
        final String ownPackage = HTTPResponse.class.getName().substring(0, HTTPResponse.class.getName().lastIndexOf('.'));
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Strips array markers to get the element name:
                // "[Lcom.umeng.api.resource.urlfetch.HTTPHeader;" becomes
                // "com.umeng.api.resource.urlfetch.HTTPHeader", while "[B" becomes "B".
                String element = name.replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
                // A one-character element after a leading '[' is a primitive array type, such as
                // the byte[] content.
                boolean primitiveArray = name.startsWith("[") && element.length() == 1;
                // The package is the text before the last dot, and a name with no dot yields ""
                // and is refused. Matching is exact, so subpackages such as java.util.concurrent
                // are refused too.
                String pkg = element.substring(0, Math.max(element.lastIndexOf('.'), 0));
                if (!primitiveArray && !pkg.equals("java.lang") && !pkg.equals("java.util") && !pkg.equals(ownPackage)) {
                    throw new InvalidClassException(name, "Unexpected class in response");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Dynamic proxy descriptors are refused outright.
                throw new InvalidClassException("Unexpected proxy class in response");
            }
        };
    }

    /**
     * Appends ';' after each value: ["a","b"] gives "a;b;", and an empty list gives "".
     */
    private String getValues(List<String> list) {
        String values = "";
        for (String value : list)
            values += value + ";";
        return values;
    }
}
