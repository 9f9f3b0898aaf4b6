/*
 * Singleton that asks a server for upgrade data. getSsgUpgrade posts a get_upgrade command with a
 * document id and turns the first row of the JSON reply into an UpgradeModel. setUrl replaces the
 * stored URL and its parser. getSsgUpgrade instead builds its own parser for a fixed address, so
 * setUrl does not change where the upgrade query goes.
 */
package hana.nihongorensyu.team.manager;

import android.util.Log;

import com.platform.manager.JsonParser;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {
    private static final String NOROW = "norow";
    private static JsonManager INSTANCE = new JsonManager();
    private String URL = "http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php";
    private JsonParser jsonParser = new JsonParser(URL);

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JsonManager();
        }
        return INSTANCE;
    }

    public void setUrl(String url) {
        URL = url;
        jsonParser = new JsonParser(URL);
    }

    public UpgradeModel getSsgUpgrade(String documentID) {
        HashMap<String, String> posts = new HashMap<>();
        posts.put("command", "get_upgrade");
        posts.put("document_id", documentID);
        JsonParser jsonParser = new JsonParser("http://ssg-server.example/ssg/xskt.php");
        String jsonString = jsonParser.getJsonFromURLPostNameValuePair(posts);
        UpgradeModel upgrade = new UpgradeModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String result = jsonObject.getString("result");
            // When result is the text norow, there is no row for this document id. Otherwise the
            // same key is read again as an array, and only row 0 is used.
            if (!result.equalsIgnoreCase(NOROW)) {
                JSONArray rows = jsonObject.getJSONArray("result");
                JSONObject row = rows.getJSONObject(0);
                // VERSIONCODE and ACTION arrive as strings. A non-numeric value throws
                // NumberFormatException, which is not a JSONException and so passes out of this
                // method.
                int version = Integer.parseInt(row.getString("VERSIONCODE"));
                int action = Integer.parseInt(row.getString("ACTION"));
                String versionStr = row.getString("VERSIONNAME");
                upgrade.setAction(action);
                upgrade.setVersionCode(version);
                upgrade.setVersionName(versionStr);
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        // On norow or a JSON error the caller still gets a fresh UpgradeModel on which no setter
        // was called, never null.
        return upgrade;
    }
}
