// Stand-in for React Native's WritableMap: the values sent to JavaScript, readable by the host.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A HashMap here; React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
