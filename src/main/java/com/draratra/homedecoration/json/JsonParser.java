/*
 * Reads single fields from JSON response text, and turns a string list into JSON array text. Each
 * getter parses the whole response into a JSONObject and reads one top-level key as a string. A
 * getter returns null if the text does not parse or the key is missing, after printing the stack
 * trace.
 */
package com.draratra.homedecoration.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser implements JsonApi {

    /**
     * Created by the first getInstance call and reused after that; the field is public, so other
     * code can also read it or replace it.
     */
    public static JsonParser instance;

    public static JsonParser getInstance() {
        if (instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }

    public String getMessage(String response) {
        String result = null;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null or empty list returns null, not "[]"; otherwise, for example, [a, b] becomes
     * ["a","b"].
     */
    public String toJsonArray(List<String> keys) {
        String result = null;
        JSONArray array = new JSONArray();
        if (keys != null && keys.size() != 0) {
            for (String key : keys) {
                array.put(key);
            }
            result = array.toString();
        }
        return result;
    }

    public String getGood(String response) {
        String result = null;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getString("good");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getError(String response) {
        String result = null;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getString("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getUsers(String response) {
        String result = null;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getString("users");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
