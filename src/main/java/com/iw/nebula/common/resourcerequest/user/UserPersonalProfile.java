/*
 * Wraps a string-to-string map as a user's personal profile (name, gender, birth year, month and
 * day, photo URI) and converts it to and from a flat JSON object. The typed setters store every
 * value as text, and the int getters parse that text back. toJSON and parseFromJSON both go
 * through the same map, so any key found in the JSON, known or not, is kept through a round trip.
 */
package com.iw.nebula.common.resourcerequest.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPersonalProfile implements Serializable {

    private static final long serialVersionUID = 3376220523030237405L;

    public static final String KEY_NAME       = "Name";
    public static final String KEY_GENDER     = "Gender";
    public static final String KEY_BIRTH_YEAR = "BirthYear";
    public static final String KEY_BIRTH_MONTH = "BirthMonth";
    public static final String KEY_BIRTH_DAY  = "BirthDay";
    public static final String KEY_PHOTO_URI  = "PhotoUri";

    private HashMap<String, String> _data;

    public UserPersonalProfile()
    {
        _data = new HashMap<String, String>();
    }

    /**
     * Keeps the given map itself, not a copy, so later changes through either reference show in
     * both. A null map makes every setter and getter throw NullPointerException.
     */
    public UserPersonalProfile(HashMap<String, String> data)
    {
        _data = data;
    }

    public void setName(String name)
    {
        _data.put(KEY_NAME, name);
    }

    public String getName()
    {
        return _data.get(KEY_NAME);
    }

    public void setGender(String gender)
    {
        _data.put(KEY_GENDER, gender);
    }

    public String getGender()
    {
        return _data.get(KEY_GENDER);
    }

    public void setBirthYear(int year)
    {
        _data.put(KEY_BIRTH_YEAR, String.valueOf(year));
    }

    public int getBirthYear()
    {
        String year = _data.get(KEY_BIRTH_YEAR);
        // If BirthYear was never set, the lookup gives null and Integer.valueOf throws
        // NumberFormatException. Call this only after setBirthYear, or after parsing JSON that
        // holds the key; for example "1990" gives 1990.
        return Integer.valueOf(year);
    }

    public void setBirthMonth(int month)
    {
        _data.put(KEY_BIRTH_MONTH, String.valueOf(month));
    }

    public int getBirthMonth()
    {
        String month = _data.get(KEY_BIRTH_MONTH);
        // Fails the same way as getBirthYear when BirthMonth is absent.
        return Integer.valueOf(month);
    }

    public void setBirthDay(int day)
    {
        _data.put(KEY_BIRTH_DAY, String.valueOf(day));
    }

    public int getBirthDay()
    {
        String day = _data.get(KEY_BIRTH_DAY);
        // Fails the same way as getBirthYear when BirthDay is absent.
        return Integer.valueOf(day);
    }

    public void setPhotoUri(String photoUri)
    {
        _data.put(KEY_PHOTO_URI, photoUri);
    }

    public String getPhotoUri()
    {
        return _data.get(KEY_PHOTO_URI);
    }

    public HashMap<String, String> getData()
    {
        // Returns the live map, so writes through it change this profile and its JSON.
        return _data;
    }

    public String toJSON()
    {
        // Every value in the map is a String, so the output holds string values even for the birth
        // fields; for example BirthYear is written as "1990", not 1990.
        JSONObject obj = new JSONObject(_data);

        return obj.toString();
    }

    public static UserPersonalProfile parseFromJSON(String json) throws JSONException
    {
        UserPersonalProfile upp = new UserPersonalProfile();

        JSONObject section = new JSONObject(json);
        Iterator<?> itSectionKeys = section.keys();
        while (itSectionKeys.hasNext())
        {
            String key = itSectionKeys.next().toString();
            // Every value is turned into text with toString, so a JSON number 1990 is stored as
            // "1990", and getBirthYear parses it back. A JSON null becomes the text "null", which
            // the int getters then cannot parse.
            String value = section.get(key).toString();
            upp._data.put(key, value);
        }

        return upp;
    }
}
