// Stand-in for the licensed face-liveness SDK's screen. The project holds no licence for it, so it
// always refuses: result code 4 (licence not found), then it finishes.
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.os.Bundle;

public class SilentLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(4);
        finish();
    }
}
