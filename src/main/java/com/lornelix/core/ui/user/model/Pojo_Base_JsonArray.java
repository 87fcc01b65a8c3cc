/*
 * Wraps a JSONArray and reads its entries by position, with typed getters that fall back to false,
 * 0, "" or an empty list instead of throwing. It also offers checks that report whether an index
 * holds a value of a given kind. Subclasses hand their array to a constructor and then read fields
 * by index. Every method works on the shared jsonArray field.
 */
package com.lornelix.core.ui.user.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Pojo_Base_JsonArray {

    public JSONArray jsonArray;

    //-----------------------------------------GETTERS
    public boolean getBool(int index) {
        try {
            return jsonArray.getBoolean(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses optDouble, so a missing or non-numeric entry quietly yields 0 with no stack trace,
     * unlike getBool and getString.
     */
    public float getFloat(int index) {
        return (float) jsonArray.optDouble(index, 0);
    }

    public int getInt(int index) {
        return jsonArray.optInt(index, 0);
    }

    /**
     * Unlike the other getters, this one passes JSONException on to the caller instead of
     * returning a default.
     */
    public JSONArray getJsonArray(int index) throws JSONException {
        return jsonArray.getJSONArray(index);
    }

    public String getString(int index) {
        String string = "";
        try {
            string = jsonArray.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * A failure stops the loop but keeps what was collected: if the entry isn't an array the
     * result is empty, and if the third element can't be read, ["a","b",...] gives [a, b].
     */
    public List<String> getStringList(int index) {
        List<String> stringList = new ArrayList<>();

        try {
            JSONArray array = jsonArray.getJSONArray(index);
            for (int i = 0; i < array.length(); i++) {
                String string = array.getString(i);
                stringList.add(string);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stringList;
    }

    //-----------------------------------------VALIDATION

    public boolean isValueBool(int index) {
        // isNull is true both for JSON null and for an index past the end, so this returns true
        // for any present non-null value, whatever its type.
        return !jsonArray.isNull(index);
    }

    //-----------------------------------------VALIDATION

    public boolean isValueInt(int index) {
        boolean ret = false;
        try {
            jsonArray.getInt(index);
            ret = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isValueString(int index) {
        // A null fallback lets a missing entry be told apart from a real empty string.
        String string = jsonArray.optString(index, null);
        return string != null;
    }

    public boolean isValueStringList(int index) {
        JSONArray array = jsonArray.optJSONArray(index);
        return array != null;
    }

    //-----------------------------------------UTILS

    @Override
    public String toString() {
        try {
            // Pretty-prints with four spaces of indent per level and falls back to "" if
            // serialization throws.
            return jsonArray.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //-----------------------------------------INITS

    public Pojo_Base_JsonArray(String osString) {
        try {
            jsonArray = new JSONArray(osString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Pojo_Base_JsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public Pojo_Base_JsonArray() {
    }
}
