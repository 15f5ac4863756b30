/*
 * String-keyed value bag carried with notifications. Its getters convert stored values by type,
 * falling back to an empty string or false.
 */
package com.base.view.webview;

import com.base.view.webview.number.NumberHelper;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private final Map<String, Object> _params = new HashMap<>();

    public Params() {
    }

    public void setParam(String name, Object value) {
        _params.put(name, value);
    }

    public String getString(String name) {
        // A missing key and a stored null both read as an empty string.
        if (_params.containsKey(name)) {
            Object obj = _params.get(name);
            if (obj == null) return "";

            return obj.toString();
        }
        return "";
    }

    public int getInt(String name) {
        String value = getString(name);
        // The number comes from parsing the string form, so a missing key passes an empty string
        // to NumberHelper.
        return NumberHelper.parseInt(value);
    }

    public double getDouble(String name) {
        String value = getString(name);
        return NumberHelper.parseDouble(value);
    }

    /**
     * Only Boolean, Integer, Double and String values count. Positive numbers and the exact string
     * "1" are true, so "true" or a Long gives false.
     */
    public boolean getBoolean(String name) {
        if (_params.containsKey(name)) {
            Object value = _params.get(name);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof Integer) {
                return (int) value > 0;
            }
            if (value instanceof Double) {
                return (double) value > 0.0;
            }
            if (value instanceof String) {
                return ((String) value).equals("1");
            }
        }
        return false;
    }

    public Object getParam(String name) {
        return _params.get(name);
    }

    public void remove(String name) {
        _params.remove(name);
    }
}
