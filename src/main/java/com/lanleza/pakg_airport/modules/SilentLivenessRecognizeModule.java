/*
 * Bridges a silent liveness check to React Native: goToSilentLivenessRecognize remembers the
 * caller's recognizeType and launches SilentLivenessActivity with request code 0, and
 * onActivityResult answers with one recogniceResult event. Success carries the captured image from
 * SilentLivenessImageHolder as Base64 JPEG text, while failure carries a string from
 * showErrorMessage, which also shows a toast. The recognizeType field is the state shared between
 * launch and result, echoed back so JavaScript can tell which task finished.
 */
package com.lanleza.pakg_airport.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sensetime.liveness.silent.SilentLivenessActivity;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;
import com.lanleza.pakg_airport.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SilentLivenessRecognizeModule extends ReactContextBaseJavaModule implements ActivityEventListener, Application.ActivityLifecycleCallbacks {

    private ReactApplicationContext reactApplicationContext;
    /**
     * Holds the type of the latest launch until its result arrives; a second launch before then
     * overwrites it, and -1 is sent if a result arrives with no launch.
     */
    private int recognizeType = -1;//识别任务

    public SilentLivenessRecognizeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactApplicationContext = reactContext;
        // This registration is what routes activity results into onActivityResult below.
        reactApplicationContext.addActivityEventListener(this);

    }

    @Override
    public String getName() {
        return "SilentLivenessRecognizeModule";
    }

    @ReactMethod
    public void goToSilentLivenessRecognize(int recognizeType) {

        // Stored before launching because the result callback has no other way to know which task
        // asked.
        this.recognizeType = recognizeType;

        Intent intent = new Intent(getCurrentActivity(), SilentLivenessActivity.class);
        getCurrentActivity().startActivityForResult(intent, 0);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        Log.e("airport", "SlientLive----onActivityResult: " + resultCode);
        // Request code 0 matches the launch above, so results for the QR module's code 100 are
        // skipped here.
        if (requestCode == 0) {

            WritableMap writableMap = Arguments.createMap();
            // recognizeType is put in first so both success and failure events carry it.
            writableMap.putInt("recognizeType", recognizeType);//识别任务
            // Every code but RESULT_OK, including RESULT_CANCELED, is reported as a failure.
            if (resultCode == Activity.RESULT_OK) {//识别成功

                writableMap.putBoolean("recognizeIsSuccess", true);
                // The image is read from the static holder at result time, not from the intent; if
                // it holds no bitmap, bitmapToBase64 returns null and the event carries a null
                // string.
                writableMap.putString("bitmapToBase64", bitmapToBase64(SilentLivenessImageHolder.getImageData()));

            } else {
                writableMap.putBoolean("recognizeIsSuccess", false);
                writableMap.putString("ErrorType", showErrorMessage(resultCode));
            }

            // The event name is spelled recogniceResult, and JavaScript must listen under that
            // exact spelling.
            sendEvent(reactApplicationContext, "recogniceResult", writableMap);

        }

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Bitmap----->Base64字符串
     * bitmap  图片
     */
    private String bitmapToBase64(Bitmap bitmap) {

        // Stays null when bitmap is null or compression throws, and callers pass that null on as
        // it is.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 gives the largest JPEG, and the whole encoded image then crosses the
                // bridge as one string.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns all the bytes.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps its output with line breaks every 76 characters, so the
                // string contains newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    private String showErrorMessage(int resultCode) {

        int messageId;

        Log.e("resultCode", "showErrorMessage: " + resultCode);

        // Maps the activity's result code to a string resource; codes 2 and 3 share one message,
        // 8, 17 and 18 share another, and 15 and any unlisted code fall to txt_detect_fail.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                messageId = R.string.txt_error_canceled;
                break;

            case 2:
                messageId = R.string.txt_error_permission;
                break;

            case 3:
                messageId = R.string.txt_error_permission;
                break;

            case 4:
                messageId = R.string.txt_error_license_not_found;
                break;

            case 5:
                messageId = R.string.txt_error_state;
                break;

            case 6:
                //您的license已过期，请更换
                messageId = R.string.txt_error_license_expire;
                break;

            case 7:
                //授权包名不匹配
                messageId = R.string.txt_error_license_package_name;
                break;

            case 8:
            case 17:
            case 18:
                //授权
                messageId = R.string.txt_error_license;
                break;

            case 9:
                messageId = R.string.txt_error_timeout;
                break;

            case 10:
                messageId = R.string.txt_error_model;
                break;

            case 11:
                messageId = R.string.txt_error_model_not_found;
                break;

            case 12:
                messageId = R.string.error_api_key_secret;
                break;

            case 14:
                messageId = R.string.error_server;
                break;

            case 15:
                messageId = R.string.txt_detect_fail;
                break;

            default:
                messageId = R.string.txt_detect_fail;
                break;
        }

        // Shows the message to the user as a long toast on the current activity, separate from the
        // event sent to JavaScript.
        Toast.makeText(getCurrentActivity(), messageId, Toast.LENGTH_LONG).show();

        // Returns the resource id itself as decimal text, not the message; for example
        // RESULT_CANCELED, which is 0, yields the id of txt_error_canceled in string form, which
        // JavaScript receives as ErrorType.
        return messageId + "";

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity reported here unregisters the module, after which no further
        // liveness results reach onActivityResult.
        reactApplicationContext.removeActivityEventListener(this);
    }

    /**
     * The remaining lifecycle callbacks are empty; only destruction matters to this module.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

}
