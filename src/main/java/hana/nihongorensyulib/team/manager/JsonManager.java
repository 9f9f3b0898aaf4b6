package hana.nihongorensyulib.team.manager;

import android.util.Log;

import com.platform.manager.JsonParser;
import com.platform.utility.Constant;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.enumtype.KyuType;
import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.model.BunpouDokkaiModel;
import hana.nihongorensyulib.team.model.CatagoryModel;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;
import hana.nihongorensyulib.team.model.KaitouWakeModel;
import hana.nihongorensyulib.team.model.KanjiModel;
import hana.nihongorensyulib.team.model.KanjiReiModel;
import hana.nihongorensyulib.team.model.KyuListClientModel;
import hana.nihongorensyulib.team.model.KyuListModel;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that loads the levels, tests, practice entries, questions, listening items and kanji
 * from the server. Every call posts a "command" field, its parameters and the language, and
 * never returns null: norow, broken JSON or no answer give an empty list.
 */
public class JsonManager {
    /**
     * The broadcast endpoint; setUrl replaces it.
     */
    public static String URL = "http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php";
    private static JsonManager INSTANCE = new JsonManager();
    private JsonParser jsonParser = new JsonParser(URL);
    private String language = "";

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JsonManager();
        }
        return INSTANCE;
    }

    /**
     * Points every later call at this URL.
     */
    public void setUrl(String url) {
        URL = url;
        jsonParser = new JsonParser(url);
    }

    /**
     * The language suffix sent with every request, such as "_EN".
     */
    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }

    /**
     * The levels, named N1..N5.
     */
    public List<CatagoryModel> getCatagories() {
        return readRows(post(command("get_catagories")), row -> {
            CatagoryModel catagory = new CatagoryModel();
            catagory.setId(row.getInt("id"));
            catagory.setName(row.getString("name"));
            return catagory;
        });
    }

    /**
     * The tests of a level, two to a row; an odd count leaves one in the last row.
     */
    public List<KyuListModel[]> getKyuLists(KyuType kyuType) {
        HashMap<String, String> posts = command("get_kyulists");
        posts.put("kyu", kyuType.name());
        return pairUp(readRows(post(posts), KYU_LIST_READER));
    }

    /**
     * The practice entries of a level in the server's order: a header row (type 1) whenever the
     * group name changes, then the group's entries two to a row (type 0).
     */
    public List<KyuListClientModel> getRensyuLists(KyuType kyuType) {
        HashMap<String, String> posts = command("get_rensyulists");
        posts.put("kyu", kyuType.name());
        JSONArray rows = post(posts);
        List<String> bunruis = readRows(rows, row -> row.getString("bunrui"));
        return groupByBunrui(bunruis, readRows(rows, KYU_LIST_READER));
    }

    /**
     * The vocabulary or grammar-reading rows of a test or practice entry: type 1 headings (on
     * the grammar-reading page a BunpouDokkaiModel, holding the passage if there is one) and
     * type 0 questions.
     */
    public List<MojiGoiClientModel> getShiken(int nkyulistId, ShikenType shikenType) {
        HashMap<String, String> posts = command("get_shiken");
        posts.put("nkyulist_id", String.valueOf(nkyulistId));
        posts.put("shiken_type", shikenType.name());
        return readRows(post(posts), row -> {
            int type = row.getInt("type");
            MojiGoiClientModel model;
            if (type == 1 && shikenType == ShikenType.BunpouDokkai) {
                BunpouDokkaiModel dokkai = new BunpouDokkaiModel(type);
                dokkai.setNaiyou(toStringList(row.optJSONArray("naiyou")));
                dokkai.setKaitouWakes(toWakes(row.optJSONArray("kaitou_wakes")));
                model = dokkai;
            } else {
                model = new MojiGoiClientModel(type);
            }
            model.setCode(row.getString("code"));
            model.setMondai(row.optString("mondai"));
            if (type == 0) {
                model.setMondaiVn(row.optString("mondai_vn"));
                model.setKotae(toStringList(row.getJSONArray("kotae")).toArray(new String[0]));
                model.setKaitou(row.getInt("kaitou"));
                model.setMondaiWake(row.optString("mondai_wake"));
                model.setKotaeWake(row.optString("kotae_wake"));
            }
            return model;
        });
    }

    /**
     * The listening rows of a test or practice entry: type 1 headings and type 0 items with their
     * audio, picture, script and explanations.
     */
    public List<CyoukaiClientModel> getCyoukai(int nkyulistId) {
        HashMap<String, String> posts = command("get_cyoukai");
        posts.put("nkyulist_id", String.valueOf(nkyulistId));
        return readRows(post(posts), row -> {
            int type = row.getInt("type");
            CyoukaiClientModel model = new CyoukaiClientModel(type);
            model.setMondai(row.optString("mondai"));
            if (type == 0) {
                model.setBangou(row.getString("bangou"));
                model.setKotae(toStringList(row.getJSONArray("kotae")).toArray(new String[0]));
                model.setAnswer(row.getInt("answer"));
                model.setScript(row.optString("script"));
                model.setSyashin(row.optString("syashin"));
                model.setMp3(row.getString("mp3"));
                model.setDuration(row.optInt("duration"));
                model.setKaitouWakes(toWakes(row.optJSONArray("kaitou_wakes")));
            }
            return model;
        });
    }

    /**
     * The kanji whose id lies between startId and endId, both included.
     */
    public List<KanjiModel> getKanji(int startId, int endId) {
        HashMap<String, String> posts = command("get_kanji");
        posts.put("start_id", String.valueOf(startId));
        posts.put("end_id", String.valueOf(endId));
        return readRows(post(posts), row -> {
            KanjiModel kanji = new KanjiModel(row.getString("kanji"));
            kanji.setVn(row.optString("vn"));
            kanji.setImage(row.optString("image"));
            kanji.setRei(readRows(row.optJSONArray("rei"), r -> {
                KanjiReiModel rei = new KanjiReiModel();
                rei.setKanji(r.getString("kanji"));
                rei.setHiragana(r.optString("hiragana"));
                rei.setImi(r.optString("imi"));
                return rei;
            }));
            return kanji;
        });
    }

    /**
     * Reads one row of the server's answer into a model.
     */
    private interface RowReader<T> {
        T read(JSONObject row) throws JSONException;
    }

    private static final RowReader<KyuListModel> KYU_LIST_READER = row -> {
        KyuListModel kyuList = new KyuListModel();
        kyuList.setId(row.getInt("id"));
        kyuList.setKyuListName(row.getString("name"));
        kyuList.setSubName(row.optString("sub_name"));
        return kyuList;
    };

    private HashMap<String, String> command(String command) {
        HashMap<String, String> posts = new HashMap<>();
        posts.put("command", command);
        return posts;
    }

    /**
     * Posts the fields with the language and returns the "result" rows, or null on norow, broken
     * JSON or no answer.
     */
    private JSONArray post(HashMap<String, String> posts) {
        posts.put("language", language);
        String jsonString = jsonParser.getJsonFromURLPostNameValuePair(posts);
        try {
            Object result = new JSONObject(jsonString).get(Constant.RESULT);
            if (result instanceof JSONArray) {
                return (JSONArray) result;
            }
            Log.w(Constant.WARNING_TAG, "result response is " + result + " for " + posts.get("command"));
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return null;
    }

    /**
     * Reads every row with the reader; a null array gives an empty list, and so does a row that
     * can't be read.
     */
    private static <T> List<T> readRows(JSONArray rows, RowReader<T> reader) {
        List<T> list = new ArrayList<>();
        if (rows == null) {
            return list;
        }
        try {
            for (int i = 0; i < rows.length(); i++) {
                list.add(reader.read(rows.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
            list.clear();
        }
        return list;
    }

    /**
     * Puts the entries two to a row, in order; with an odd count the last row holds one.
     */
    private static List<KyuListModel[]> pairUp(List<KyuListModel> entries) {
        List<KyuListModel[]> rows = new ArrayList<>();
        for (int i = 0; i < entries.size(); i += 2) {
            rows.add(i + 1 < entries.size()
                    ? new KyuListModel[]{entries.get(i), entries.get(i + 1)}
                    : new KyuListModel[]{entries.get(i)});
        }
        return rows;
    }

    /**
     * bunruis.get(i) is the group name of entries.get(i); lists of unequal size give no rows.
     * Each run of entries with the same group name gets a header row (type 1) followed by its
     * entries paired up in rows (type 0).
     */
    private static List<KyuListClientModel> groupByBunrui(List<String> bunruis, List<KyuListModel> entries) {
        List<KyuListClientModel> rows = new ArrayList<>();
        if (bunruis.size() != entries.size()) {
            return rows;
        }
        int start = 0;
        while (start < entries.size()) {
            String bunrui = bunruis.get(start);
            int end = start + 1;
            while (end < entries.size() && bunrui.equals(bunruis.get(end))) {
                end++;
            }
            KyuListClientModel header = new KyuListClientModel(1);
            header.setBunrui(bunrui);
            rows.add(header);
            for (KyuListModel[] pair : pairUp(entries.subList(start, end))) {
                KyuListClientModel row = new KyuListClientModel(0);
                row.setKyuLists(pair);
                rows.add(row);
            }
            start = end;
        }
        return rows;
    }

    private static List<String> toStringList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static List<KaitouWakeModel> toWakes(JSONArray array) {
        return readRows(array, row -> {
            KaitouWakeModel wake = new KaitouWakeModel();
            wake.setWakeJp(row.optString("wake_jp"));
            wake.setWakeVn(row.optString("wake_vn"));
            wake.setWakeVnese(row.optString("wake_vnese"));
            return wake;
        });
    }
}
