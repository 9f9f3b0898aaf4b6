package hana.nihongorensyulib.team;

import com.platform.activitybase.AboutUsActivityBase;

/**
 * The About-us screen opened from the main screen's drawer.
 */
public class AboutUsActivity extends AboutUsActivityBase {
}
