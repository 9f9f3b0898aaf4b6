/*
 * JsonManager.getKanji builds these through the String constructor; vn and image come from
 * optString, so missing keys give empty strings.
 */
package hana.nihongorensyulib.team.model;

import java.util.ArrayList;
import java.util.List;

public class KanjiModel {
    private String kanji;
    private String vn;
    private String image;
    /**
     * Empty by default; a missing rei array, or any unreadable example row, leaves an empty list.
     */
    private List<KanjiReiModel> rei = new ArrayList<>();

    /**
     * Leaves kanji null until setKanji is called.
     */
    public KanjiModel() {
    }

    /**
     * Ad rows are placeholders whose kanji text is the ad type.
     */
    public KanjiModel(String kanji) {
        this.kanji = kanji;
    }

    public String getKanji() {
        return kanji;
    }

    public void setKanji(String kanji) {
        this.kanji = kanji;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<KanjiReiModel> getRei() {
        return rei;
    }

    public void setRei(List<KanjiReiModel> rei) {
        this.rei = rei;
    }
}
