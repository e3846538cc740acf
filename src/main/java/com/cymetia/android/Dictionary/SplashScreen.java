/*
 * Launch screen that shows its layout and then opens MainActivity. Both timer values are zero, so
 * start() ends the countdown at once. onFinish then starts MainActivity with NEW_TASK and
 * CLEAR_TOP and finishes this activity, so Back does not return to it.
 */
package com.cymetia.android.Dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.cymetia.android.R;

public class SplashScreen extends Activity {

    CountDownTimer countdown = null;
    public static int appCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Raising timeTillFinished delays the switch to MainActivity by that many milliseconds.
        final long timeTillFinished = 0000 ;
        final long countDowninterval = 0000 ;

        countdown = new CountDownTimer(timeTillFinished, countDowninterval) {
            public void onTick(long msUntilFinished) {
            }
            public void onFinish() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                countdown.cancel();
                finish();
            }
        };
        countdown.start();
    }


}
