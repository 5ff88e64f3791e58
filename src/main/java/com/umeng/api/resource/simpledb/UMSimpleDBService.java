/*
 * Client for a remote key-value store arranged as domains, items and attributes. Every call is a
 * ResourceRequest named by a ResourceURI of ("simpledb", domain, operation). The outer service
 * keeps one Credential per lazily created singleton and uses it for domain-level calls: create,
 * existence check and open. openDomain returns a UMSimpleDB bound to that credential and domain
 * name. Its methods encode item data as UTF-8 JSON in the request body or as query parameters,
 * call invoke, and decode the JSON reply into Java maps and lists. IO, encoding and JSON failures
 * are rethrown as UMengException.
 */
package com.umeng.api.resource.simpledb;

import com.iw.nebula.common.utils.StreamHelper;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.Resource;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.ClientCredential;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.credentials.HostCredential;
import com.umeng.api.resource.credentials.UserCredential;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UMSimpleDB 服务，通过单例获取。
 */
public class UMSimpleDBService {
    protected static Logger LOG = LoggerFactory.getLogger(UMSimpleDBService.class);

    /**
     * Used to encode every JSON body sent and to decode the replies of getAttributes, listItems,
     * listAttributes and getItems; existDomain and countAttributes decode with the platform
     * default charset instead.
     */
    private static final String CHARSET = "UTF-8";
    private static final int MAX_DOMAIN_LENGTH = 64;
    /**
     * One instance per credential type: the host app's (also getInstance), the user's and the
     * client app's.
     */
    private static UMSimpleDBService instance = null;
    private static UMSimpleDBService userInstance = null;
    private static UMSimpleDBService clientInstance = null;

    /**
     * Credential attached to every request this service makes and to each UMSimpleDB it opens; it
     * is set once in the constructor.
     */
    private Credential cred = null;

    private UMSimpleDBService(Credential cred) {
        this.cred = cred;
    }

    /**
     * @return 返回已经认证过应用的一个实例。
     */
    static public synchronized UMSimpleDBService getInstance() {
        // Shares the host-credential singleton with getAppInstance, so both calls return the same
        // object.
        return getAppInstance();
    }

    /**
     * @return 返回已经认证过用户的一个实例。
     */
    static public synchronized UMSimpleDBService getUserInstance() {
        // Created on the first call only; the method is static synchronized and so locks the
        // class, which means concurrent first calls still produce a single instance.
        if (userInstance == null) {
            userInstance = create(new UserCredential());
        }
        return userInstance;
    }

    /**
     * @return 返回已经认证过应用的一个实例。
     */
    static public synchronized UMSimpleDBService getAppInstance() {
        // Same lazy pattern as getUserInstance, but with a HostCredential.
        if (instance == null) {
            instance = create(new HostCredential());
        }
        return instance;
    }

    /**
     * @return 返回已经认证过客户端的一个实例。
     */
    static public synchronized UMSimpleDBService getClientInstance() {
        if (clientInstance == null) {
            clientInstance = create(new ClientCredential());
        }
        return clientInstance;
    }

    /**
     * Single construction point for the three singletons.
     */
    static private UMSimpleDBService create(Credential cred) {
        return new UMSimpleDBService(cred);
    }

    /**
     * 在SimpleDB中创建一个Domain，
     * @param domainName Domain名称
     */
    public void createDomain(String domainName) throws UMengException {
        // The operation name goes in the URI; no body or parameters are attached, and the reply
        // stream is not read.
        ResourceURI uri = new ResourceURI("simpledb", domainName, "createdomain");
        ResourceRequest request = ResourceRequest.create(cred, uri);
        request.invoke();
    }

    /**
     * 打开一个Domain，不检查其是否存在。
     * @param domainName Domain名称
     * @return 一个指向该domain的对象
     */
    public UMSimpleDB openDomain(String domainName) throws UMengException {
        // No request is sent, so this succeeds whether or not the domain exists.
        return new UMSimpleDB(cred, domainName);
    }

    /**
     * 判断某个Domain是否已经被创建。
     * @param domainName Domain名称
     * @return 已经被创建的返回 true，否则为false。
     */
    public boolean existDomain(String domainName) throws UMengException {
        ResourceURI uri = new ResourceURI("simpledb", domainName, "existdomain");
        ResourceRequest request = ResourceRequest.create(cred, uri);
        InputStream input = request.invoke();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Reads the whole reply; the result is true only when the text equals "true" ignoring
            // case, so "TRUE" counts but an empty body or " true" with a space gives false.
            StreamHelper.CopyStreams(input, bos);
            String result = bos.toString();
            return result.equalsIgnoreCase(Boolean.TRUE.toString());
        } catch (IOException e) {
            throw new UMengException(e.getMessage(), e);
        }
    }

    /**
     * SimpleDB对象，本对象用于操作已经被创建的Domain。
     *
     */
    public static class UMSimpleDB extends Resource {

        /**
         * Domain that every request from this handle targets; the credential lives in Resource and
         * is read through getCredential.
         */
        private final String domainName;

        private UMSimpleDB(Credential cred, String domainName) {
            super(cred);
            this.domainName = domainName;
        }

        /**
         * 将属性插入到对应的Item中去。
         * @param itemName Item名称
         * @param attributes 属性键值对集合
         */
        public void putAttributes(String itemName, Map<String, String> attributes) throws UMengException {
            ResourceURI uri = new ResourceURI("simpledb", domainName, "putattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);
            // The map becomes one JSON object, e.g. {"color":"red","size":"L"}, sent as the
            // request body while the item name travels as the itemname parameter.
            JSONObject json = new JSONObject(attributes);

            try {
                byte[] bytes = json.toString().getBytes(CHARSET);
                request.addStream(new ByteArrayInputStream(bytes), bytes.length);
                request.addParameter("itemname", itemName);
                request.invoke();
            } catch (UnsupportedEncodingException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 获取指定Item中的属性键值对集合。
         * @param itemName Item名称
         * @param attributes 要查询的属性名
         * @return 属性名值对集合。
         */
        public Map<String, String> getAttributes(String itemName, List<String> attributes) throws UMengException {
            Map<String, String> result = new HashMap<String, String>();
            ResourceURI uri = new ResourceURI("simpledb", domainName, "getattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);
            // Requested names go out as a JSON array body; the reply is read as a JSON array of
            // values in the same order.
            JSONArray json = new JSONArray(attributes);

            try {
                byte[] bytes = json.toString().getBytes(CHARSET);
                request.addStream(new ByteArrayInputStream(bytes), bytes.length);
                request.addParameter("itemname", itemName);
                InputStream response = request.invoke();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                StreamHelper.CopyStreams(response, bos);

                JSONArray values = new JSONArray(new String(bos.toByteArray(), CHARSET));
                // Pairs names with values by position, iterating over the request list rather than
                // the reply. For ["a","b"] and reply ["1","2"] the result is {a=1, b=2}. A shorter
                // reply makes getString throw JSONException, extra reply entries are ignored, and
                // a repeated name keeps the value at its last position.
                for (int i = 0; i < attributes.size(); ++i) {
                    result.put(attributes.get(i), values.getString(i));
                }

                return result;
            } catch (UnsupportedEncodingException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (JSONException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 列出Domain中的所有ItemName。
         * @param startKey 请求起点。
         * @param itemCount 返回不超过该数量的ItemName。
         * @return 满足条件的ItemName集合。
         */
        public List<String> listItems(String startKey, int itemCount) throws UMengException {
            List<String> items = new ArrayList<String>(0);
            ResourceURI uri = new ResourceURI("simpledb", domainName, "listitems");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);

            // A null or empty startKey leaves off itemstart, and an itemCount of zero or less
            // leaves off itemcount, so the request then has no start point or no limit.
            if (!StringHelper.IsNullOrEmpty(startKey)) request.addParameter("itemstart", startKey);
            if (itemCount > 0) request.addParameter("itemcount", String.valueOf(itemCount));

            InputStream response = request.invoke();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                StreamHelper.CopyStreams(response, bos);
                // The reply is a JSON array of item names, copied in array order.
                JSONArray json = new JSONArray(bos.toString(CHARSET));
                for (int i = 0; i < json.length(); i++) {
                    items.add(json.getString(i));
                }
                return items;
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (JSONException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 列出Domain中的所有ItemName。
         * @return ItemName集合。
         */
        public List<String> listItems() throws UMengException {
            // null and -1 make the full overload send neither itemstart nor itemcount.
            return listItems(null, -1);
        }

        /**
         * 列出某个Item上面的所有属性
         * @param itemName Item名称。
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName) throws UMengException {
            return listAttributes(itemName, null, false);
        }

        /**
         * 列出某个Item上面的所有属性
         * @param itemName Item名称。
         * @param reversed 是否按照Attr名称逆序列出
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName, boolean reversed) throws UMengException {
            return listAttributes(itemName, null, reversed);
        }

        /**
         * 列出某个Item上的起点为attrStart的属性。
         * @param itemName Item名称。
         * @param attrStart 请求起点。
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName, String attrStart) throws UMengException {
            // -1 leaves attrcount off, so no limit is requested.
            return listAttributes(itemName, attrStart, -1, false);
        }

        /**
         * 列出某个Item上的起点为attrStart的属性。
         * @param itemName Item名称。
         * @param attrStart 请求起点。
         * @param reversed 是否按照Attr名称逆序列出
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName, String attrStart, boolean reversed) throws UMengException {
            return listAttributes(itemName, attrStart, -1, reversed);
        }

        /**
         * 列出某个Item上的起点为attrStart的最多attrCount个属性
         * @param itemName Item名称。
         * @param attrStart 请求起点。
         * @param attrCount attrCount不超过请求值。
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName, String attrStart, int attrCount) throws UMengException {
            return listAttributes(itemName, attrStart, attrCount, false);
        }

        /**
         * 列出某个Item上的起点为attrStart的最多attrCount个属性
         * @param itemName Item名称。
         * @param attrStart 请求起点。
         * @param attrCount attrCount不超过该值。
         * @param reversed 是否按照Attr名称逆序列出
         * @return 属性键值对集合。
         */
        public Map<String, String> listAttributes(String itemName, String attrStart, int attrCount, boolean reversed) throws UMengException {
            // A TreeMap, so the result comes back in ascending key order, or descending when
            // reversed is set.
            Map<String, String> attributes = reversed ? new TreeMap<String, String>(Collections.<String>reverseOrder()) : new TreeMap<String, String>();
            ResourceURI uri = new ResourceURI("simpledb", domainName, "listattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);
            request.addParameter("itemname", itemName);
            // attrreversed is always sent, as "true" or "false". The TreeMap sorts locally
            // whatever order the reply keys arrive in: reply keys b, a, c come out as a, b, c, or
            // as c, b, a when reversed.
            request.addParameter("attrreversed", String.valueOf(reversed));

            // Same omission rules as listItems: a null or empty attrStart and an attrCount of 0 or
            // less add no parameter.
            if (!StringHelper.IsNullOrEmpty(attrStart)) request.addParameter("attrstart", attrStart);
            if (attrCount > 0) request.addParameter("attrcount", String.valueOf(attrCount));

            InputStream response = request.invoke();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                StreamHelper.CopyStreams(response, bos);
                // The reply is parsed as one JSON object mapping attribute name to value.
                JSONObject json = new JSONObject(bos.toString(CHARSET));

                Iterator<String> iterator = json.keys();
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    attributes.put(key, json.getString(key));
                }
                return attributes;
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (JSONException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 删除指定Item上的Attribute。
         * @param itemName Item名称
         * @param attrNames Attribute名称集合。
         */
        public void deleteAttributes(String itemName, List<String> attrNames) throws UMengException {
            ResourceURI uri = new ResourceURI("simpledb", domainName, "deleteattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);
            // Names to delete go as a JSON array body, e.g. ["a","b"], with the item sent as the
            // itemname parameter.
            JSONArray json = new JSONArray(attrNames);
            try {
                byte[] bytes = json.toString().getBytes(CHARSET);
                request.addStream(new ByteArrayInputStream(bytes), bytes.length);
                request.addParameter("itemname", itemName);
                request.invoke();
            } catch (UnsupportedEncodingException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 删除指定Item上的全部Attribute。
         * @param itemName Item名称
         */
        public void deleteItem(String itemName) throws UMengException {
            // Uses the same deleteattributes operation as deleteAttributes but attaches no body,
            // so only the itemname parameter is sent.
            ResourceURI uri = new ResourceURI("simpledb", domainName, "deleteattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);

            request.addParameter("itemname", itemName);
            request.invoke();
        }

        /**
         * 插入一组Item。
         * @param data ( <Item1, Attrs1>, <Item2, Attrs2>, ... )
         */
        public void putItems(Map<String, Map<String, String>> data) throws UMengException {
            ResourceURI uri = new ResourceURI("simpledb", domainName, "putitems");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);

            JSONObject json = new JSONObject();
            // Builds {item: {attr: value, ...}, ...}. A JSONException from put ends the call
            // before any request is sent.
            for (String item: data.keySet()) {
                JSONObject attJson = new JSONObject(data.get(item));
                try {
                    json.put(item, attJson);
                } catch (JSONException e) {
                    throw new UMengException(e.getMessage(), e);
                }
            }

            try {
                byte[] bytes = json.toString().getBytes(CHARSET);
                request.addStream(new ByteArrayInputStream(bytes), bytes.length);
            } catch (UnsupportedEncodingException e) {
                throw new UMengException(e.getMessage(), e);
            }
            request.invoke();
        }

        /**
         * 计算指定Item上属性数目。
         * @param itemName Item名称
         * @return 属性数量
         */
        public int countAttributes(String itemName) throws UMengException {
            ResourceURI uri = new ResourceURI("simpledb", domainName, "countattributes");
            ResourceRequest request = ResourceRequest.create(getCredential(), uri);
            request.addParameter("itemname", itemName);
            InputStream input = request.invoke();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                StreamHelper.CopyStreams(input, bos);
                // The reply text is parsed as a decimal int, e.g. "3" gives 3.
                return Integer.valueOf(bos.toString());
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }

        /**
         * 获取一系列Item的Attr值。
         * @param itemNames Item名称集合
         * @return Item到其Attrs的映射。
         */
        public Map<String, Map<String, String>> getItems(List<String> itemNames) throws UMengException {
            Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
            try {
                ResourceURI uri = new ResourceURI("simpledb", domainName, "getitems");
                ResourceRequest request = ResourceRequest.create(getCredential(), uri);
                // Item names go as a JSON array body. The reply is a JSON object mapping each
                // returned item to an object of its attributes, e.g. {"i1":{"a":"1"}}.
                JSONArray itemArray = new JSONArray(itemNames);
                byte[] bytes = itemArray.toString().getBytes(CHARSET);
                request.addStream(new ByteArrayInputStream(bytes), bytes.length);
                InputStream input = request.invoke();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                StreamHelper.CopyStreams(input, bos);
                JSONObject resultJSON = new JSONObject(bos.toString(CHARSET));
                String itemName;
                JSONObject attributes;
                Map<String, String> attMap;
                String att;
                Iterator<String> iterator = resultJSON.keys();
                // The result holds only items present in the reply, so a requested item the reply
                // leaves out has no entry rather than an empty map.
                while (iterator.hasNext()) {
                    itemName = iterator.next();
                    // Each value is cast to JSONObject. Each item gets a fresh HashMap, so
                    // attribute order from the reply is not kept.
                    attributes = (JSONObject)resultJSON.get(itemName);
                    attMap = new HashMap<String, String>(0);

                    Iterator<String> attIt = attributes.keys();
                    while (attIt.hasNext()) {
                        att = attIt.next();
                        attMap.put(att, attributes.getString(att));
                    }
                    result.put(itemName, attMap);
                }
                return result;
            } catch (IOException e) {
                throw new UMengException(e.getMessage(), e);
            } catch (JSONException e) {
                throw new UMengException(e.getMessage(), e);
            }
        }
    }
}
