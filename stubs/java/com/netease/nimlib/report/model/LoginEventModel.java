// Stand-in for the NIM SDK internal com.netease.nimlib.report.model.LoginEventModel: the fields of one
// login event, in insertion order.
package com.netease.nimlib.report.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEventModel {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public synchronized LoginEventModel put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /** A copy of the fields. */
    public synchronized Map<String, Object> toMap() {
        return new LinkedHashMap<>(fields);
    }

    @Override
    public synchronized String toString() {
        return "LoginEventModel" + fields;
    }
}
