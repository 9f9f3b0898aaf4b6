/*
 * Splash screen that shows a full-screen image, then checks the network and hands off to steps the
 * subclass supplies. After each resume a delayed check runs: when online it calls
 * executeUpgradeAsync, and when offline it calls startMainActivity. waitingOpenNetwork checks the
 * connection again, showing a dialog whose two buttons either recheck at once or open wireless
 * settings and recheck 300 ms later, and the run flag lets that path start executeUpgradeAsync
 * only once. The activity's own yesClick opens this app's store page, while noClick and onClose
 * finish it.
 */
package com.platform.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;
import com.squareup.picasso.Picasso;
import com.utility.androidplatform.R;

public abstract class JniActivityBase extends Activity implements OnConfirmDialogClick {
    /**
     * Cleared the first time waitingOpenNetwork finds a connection; after that, that runnable only
     * shows the dialog.
     */
    boolean run = true;
    ImageView iv;
    /**
     * Created with the activity on the main thread, so the resume check and waitingOpenNetwork
     * both run there.
     */
    private Handler handler = new Handler();
    private waitingOpenNetwork wait;
    private static final int SPLASH_DISPLAY_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashing_screen);
        // loadJniUrl runs before the views are looked up and before any network check is posted.
        loadJniUrl();
        iv = (ImageView) findViewById(R.id.imageView_logo);
        DensityMetrics density = Utility.getResolution(this);
        // Loads the drawable id from getSplashScreenImage, resized to the full screen resolution.
        Picasso.get().load(getSplashScreenImage()).resize(density.getWidth(), density.getHeight()).into(iv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume posts a check 1500 ms later; onPause drops it. When offline, the 500 ms
        // sleep runs on the main thread before startMainActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Utility.checkNet(getApplicationContext())) {
                    executeUpgradeAsync();
                }else{
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {

                    }
                    startMainActivity();
                }

            }
        }, SPLASH_DISPLAY_TIME);
    }

    @Override
    protected void onPause() {
        // A check still waiting would run again after the next resume posts its own.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Kills the app's own process, taking down anything else running in it.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    public void yesClick() {
        final String packageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="
                    + packageName));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERROR", Utility
                    .getDefaultErrorMessage(this, e));
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }

    @Override
    public void noClick() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    private void showMSG() {
        // Posted to the UI thread so the dialog is built and shown there, whichever thread calls
        // this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = getString(R.string.header_disconnect_network_dialog);
                String body = getString(R.string.text_disconnect_network_dialog);
                ConfirmDialogActivity confirm = new ConfirmDialogActivity(JniActivityBase.this, title, body);
                confirm.setYesValue(getString(R.string.button_cancle_disconnect_network_dialog));
                confirm.setNoValue(getString(R.string.button_settings_disconnect_network_dialog));
                // This handler receives the dialog's clicks instead of the activity's own yesClick
                // and noClick.
                confirm.setOnConfirmDialogClickImpl(new OnConfirmDialogClickImpl());
                confirm.show();
            }
        });
    }

    /**
     * Handles the network dialog: both buttons queue a waitingOpenNetwork, and closing the dialog
     * finishes the activity.
     */
    private class OnConfirmDialogClickImpl implements OnConfirmDialogClick {

        @Override
        public void yesClick() {
            wait = new waitingOpenNetwork();
            handler.post(wait);
        }

        @Override
        public void noClick() {
            try {
                wait = new waitingOpenNetwork();
                // The check is queued before the settings screen opens, so if startActivity throws
                // it still runs and an error toast is shown.
                handler.postDelayed(wait, 300);
                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(i);
            } catch (Exception e) {
                Log.e("ERROR", Utility.getDefaultErrorMessage(JniActivityBase.this, e));
                Toast.makeText(JniActivityBase.this.getApplicationContext(), Utility.getDefaultErrorMessage(JniActivityBase.this, e), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClose() {
            finish();
        }

    }

    class waitingOpenNetwork implements Runnable {

        int timewaiting = 300;
        private boolean killMe = false;

        @Override
        public void run() {
            // Both conditions must hold: once run is false, even a live connection leads back to
            // the dialog.
            if (Utility.checkNet(getApplicationContext()) && run) {
                run = false;
                // Drops every other check still queued on the handler, including the resume check,
                // before the upgrade starts.
                handler.removeCallbacksAndMessages(null);
                killRunnable();
                executeUpgradeAsync();
            } else {
                showMSG();
            }
            if (killMe) {
            }
        }

        private void killRunnable() {
            killMe = true;
        }
    }
    protected abstract void startMainActivity();
    protected abstract void executeUpgradeAsync();
    protected abstract void loadJniUrl();
    protected abstract int getSplashScreenImage();
}
