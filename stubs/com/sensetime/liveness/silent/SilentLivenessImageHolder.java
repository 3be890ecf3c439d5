// Stand-in for the face-liveness SDK's holder of the image that a passed check took.
package com.sensetime.liveness.silent;

import android.graphics.Bitmap;

public class SilentLivenessImageHolder {

    private static Bitmap imageData;

    public static Bitmap getImageData() {
        return imageData;
    }

    public static void setImageData(Bitmap bitmap) {
        imageData = bitmap;
    }
}
