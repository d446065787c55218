/*
 * Static helpers read one named field from a JSONObject as text and convert it. They swallow every
 * JSONException and parse error and return a fallback instead: -1 for numbers, false for booleans,
 * null for a missing string. PageInfo and ResponseStatus extend it to use the protected readers
 * directly.
 */
package com.tc.dragonwell.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回信息解析
 *
 */
public class JsonUtils {

    public static double getDouble(String name, JSONObject json) {
        // Example: "2.5" gives 2.5, while "", "null", "abc" or a missing key all give -1.
        double result = -1;
        try {
            String value = json.getString(name);
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                try {
                    result = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }


    public static String getString(String name, JSONObject json) {
        String result = null;
        try {
            result = json.getString(name);
            // A missing key leaves null, while the text "null" becomes "", so the two cases return
            // different fallbacks.
            if (result.equals("null")) {
                result = "";
            }
        } catch (JSONException e) {
        }
        return result;
    }

    protected static int getInt(String name, JSONObject json) {
        int result = -1;
        try {
            String value = json.getString(name);
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                try {
                    // Example: "20" gives 20, but "20.0" or a value beyond int range throws
                    // NumberFormatException and leaves -1.
                    result = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    protected static long getLong(String name, JSONObject json) {
        long result = -1;
        try {
            String value = json.getString(name);
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                try {
                    result = Long.parseLong(value);
                } catch (NumberFormatException e) {
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    protected static boolean getBoolean(String name, JSONObject json) {
        boolean result = false;
        try {
            String value = json.getString(name);
            if (value != null && !"".equals(value) && !"null".equals(value)) {
                // Boolean.valueOf yields true only for "true" in any letter case; "1" or "yes"
                // give false.
                result = Boolean.valueOf(value);
            }
        } catch (JSONException e) {
        }
        return result;
    }
}
