/*
 * Splash screen that, through the hooks of JniActivityBase, points JsonManager at the broadcast
 * address, starts the upgrade check in UpgradeAsync, and can open MainActivity over its splash
 * image.
 */
package hana.nihongorensyu.team;

import android.content.Intent;

import com.platform.activitybase.JniActivityBase;

import hana.nihongorensyu.team.taskmanager.UpgradeAsync;
import hana.nihongorensyulib.team.manager.JsonManager;

public class SplashActivity extends JniActivityBase {

    @Override
    public void loadJniUrl() {
        JsonManager.getInstance().setUrl("http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php");
        // The instance URL and the static field are both set, so code reading either one gets the
        // same address.
        JsonManager.URL = "http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php";
    }

    @Override
    protected void executeUpgradeAsync() {
        new UpgradeAsync(this).execute();
    }

    @Override
    protected void startMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    @Override
    protected int getSplashScreenImage() {
        return R.drawable.splash_screen;
    }
}
