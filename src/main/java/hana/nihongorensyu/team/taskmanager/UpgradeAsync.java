/*
 * Runs the upgrade query off the main thread with MainActivity.KEY_APP as the document id. Back on
 * the main thread, it compares the installed version name with the server's. When they differ and
 * the action is 3, a confirm dialog is shown and MainActivity is not started. In every other case,
 * including a caught exception, it waits 200 ms and opens MainActivity.
 */
package hana.nihongorensyu.team.taskmanager;

import android.content.Intent;
import android.os.AsyncTask;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import hana.nihongorensyu.team.MainActivity;
import hana.nihongorensyu.team.R;
import hana.nihongorensyu.team.SplashActivity;
import hana.nihongorensyu.team.manager.JsonManager;

public class UpgradeAsync extends AsyncTask<Void, Void, UpgradeModel> {
    private SplashActivity context;

    public UpgradeAsync(SplashActivity context) {
        this.context = context;
    }

    @Override
    protected UpgradeModel doInBackground(Void... params) {
        return JsonManager.getInstance().getSsgUpgrade(MainActivity.KEY_APP);
    }

    @Override
    protected void onPostExecute(UpgradeModel upgradeModel) {
        super.onPostExecute(upgradeModel);
        if (upgradeModel != null) {
            try {
                if (!Utility.getVersionName(context).equalsIgnoreCase(upgradeModel.getVersionName())) {
                    // Only action 3 blocks the start. Any other action with a different version
                    // goes on to MainActivity like a matching version does.
                    if (upgradeModel.getAction() == 3) {
                        String title = context.getString(R.string.header_need_to_upgrade_dialog);
                        String body = context.getString(R.string.text_need_to_upgrade_dialog);
                        ConfirmDialogActivity dialog = new ConfirmDialogActivity(context, title, body);
                        dialog.show();
                        return;
                    }
                }
            } catch (Exception e) {
                Utility.printStackTrace(e);
            }
        }

        try {
            // onPostExecute runs on the main thread, so this sleep blocks it for the 200 ms.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Utility.printStackTrace(e);
        }
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }
}
