// Stand-in for React Native's Arguments: makes the maps sent to JavaScript.
package com.facebook.react.bridge;

public class Arguments {

    /**
     * A plain map here; React Native returns a native-backed map.
     */
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
