/*
 * Shows a full-screen splash layout for about one second, then opens Start_Activity and closes
 * itself. The wait runs on a new thread, so the layout can draw while that thread sleeps.
 */
package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.R;

public class Splash_Activity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_splash);
        new Thread(new Runnable() {
            public void run() {
                Splash_Activity.this.waitForSplash();
                Splash_Activity.this.openStartActivity();
                Splash_Activity.this.finish();
            }
        }).start();
    }

    public void waitForSplash() {
        // Ten steps of 100 ms (i = 0, 10, …, 90) add up to about one second; an interrupt is
        // printed and the loop goes on.
        for (int i = 0; i < 100; i += 10) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openStartActivity() {
        Intent intent = new Intent(getApplicationContext(), Start_Activity.class);
        // CLEAR_TOP closes any activities above an existing Start_Activity in the task instead of
        // stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
