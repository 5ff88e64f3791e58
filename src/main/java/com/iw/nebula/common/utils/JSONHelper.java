package com.iw.nebula.common.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

  public static JSONObject toJSONObject(Object object) {
    // Builds the object from its bean getters; properties that are null are left out.
    return new JSONObject(new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL).convertValue(object, Map.class));
  }

  public static JSONObject toJSONObject(String jsonString) throws JSONException {
    return new JSONObject(jsonString);
  }

  public static JSONArray toJSONArray(Object object) throws JSONException {
    return new JSONArray(object);
  }

  public static JSONArray toJSONArray(List list) throws JSONException {
    Object[] object = list.toArray();
    return new JSONArray(object);
  }

  public static JSONArray toJSONArray(String jsonString) throws JSONException {
    return new JSONArray(jsonString);
  }

  public static String toJSONString(Object object) throws JSONException {
    String s;
    JSONArray jsonArray;
    JSONObject jsonObject;
    // Arrays need JSONArray; passing one to JSONObject would reflect over the array object rather
    // than its elements.
    if (object.getClass().isArray()) {
      jsonArray = new JSONArray(object);
      s = jsonArray.toString();
    } else {
      jsonObject = toJSONObject(object);
      s = jsonObject.toString();
    }
    return s;
  }

  public static <T> String toJSONString(List<T> list) throws JSONException {
    JSONArray jsonArray = new JSONArray(list);
    return jsonArray.toString();
  }

  public static String toJSONString(JSONArray jsonArray) {
    return jsonArray.toString();
  }

  public static String toJSONString(JSONObject jsonObject) {
    return jsonObject.toString();
  }

  public static <T> List<T> toList(String jsonString, Class<T> objectClass) throws JSONException {
    JSONArray jsonArray = toJSONArray(jsonString);
    return toList(jsonArray, objectClass);
  }

  public static <T> List<T> toList(JSONArray jsonArray, Class<T> objectClass)
      throws JSONException {
    List<T> arrayList = new ArrayList<T>();
    for (int i = 0; i < jsonArray.length(); i++) {
      // A JSON object is read into objectClass, a bean class, by Jackson. Other elements stay as
      // org.json produced them (String, Integer and so on) under an unchecked cast, so a mismatch
      // there surfaces only where the caller uses the element.
      Object element = jsonArray.get(i);
      if (element instanceof JSONObject && !objectClass.isInstance(element)) {
        try {
          element = new ObjectMapper().readValue(element.toString(), objectClass);
        } catch (IOException e) {
          throw new JSONException(e.getMessage());
        }
      }
      T object = (T) element;
      arrayList.add(object);
    }
    return arrayList;
  }
}
