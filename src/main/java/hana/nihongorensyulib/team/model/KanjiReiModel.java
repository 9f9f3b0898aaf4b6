package hana.nihongorensyulib.team.model;

/**
 * An example word of a kanji.
 */
public class KanjiReiModel {
    private String kanji;
    private String hiragana;
    private String imi;

    public String getKanji() {
        return kanji;
    }

    public void setKanji(String kanji) {
        this.kanji = kanji;
    }

    public String getHiragana() {
        return hiragana;
    }

    public void setHiragana(String hiragana) {
        this.hiragana = hiragana;
    }

    public String getImi() {
        return imi;
    }

    public void setImi(String imi) {
        this.imi = imi;
    }
}
