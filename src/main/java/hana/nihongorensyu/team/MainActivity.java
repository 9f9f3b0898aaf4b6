package hana.nihongorensyu.team;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import hana.nihongorensyulib.team.manager.JsonManager;

public class MainActivity extends hana.nihongorensyulib.team.MainActivity {
    /**
     * UpgradeAsync sends this as the document id of the upgrade query. The splash asks before any
     * MainActivity is created, so the value comes with the class, not with an instance.
     */
    public static String KEY_APP = "JLPTT4TEN";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public String getLanguage() {
        return "_EN";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class fetches while it is created
        // already uses this endpoint.
        JsonManager.getInstance().setUrl("http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_id_admob));
    }
}
