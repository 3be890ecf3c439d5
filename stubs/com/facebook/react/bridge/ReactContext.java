// Stand-in for React Native's ReactContext: the host side of the runtime, which tracks the current
// activity, hands activity results to listeners and holds the JavaScript side of each module.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    private final List<ActivityEventListener> listeners = new ArrayList<>();
    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        listeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        listeners.remove(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Here this only stores the activity; React Native's version also notifies its lifecycle
     * listeners.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * React Native has no such setter; it lets the test supply the JavaScript side directly.
     */
    public <T> void setJSModule(Class<T> type, T module) {
        jsModules.put(type, module);
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsModules.get(type));
    }
}
