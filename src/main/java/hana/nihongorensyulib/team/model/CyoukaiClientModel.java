/*
 * JsonManager.getCyoukai builds these rows, and the constructor fixes the row type. Only type 0
 * rows get bangou, kotae, answer, script, syashin, mp3, duration and kaitouWakes, while headings
 * carry only mondai and leave the rest null or 0. mondai comes from optString, so it is an empty
 * string rather than null when the server omits it.
 */
package hana.nihongorensyulib.team.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the listening page: type 0 an item with its audio, answers, script and picture, type 1
 * a group heading (mondai), type 2 an ad row. answer is the right answer, counted from 1.
 */
public class CyoukaiClientModel {
    /**
     * There is no setter, so a row's kind cannot change after construction.
     */
    private int type;
    private String bangou;
    private String mondai;
    /**
     * The choices are in server order, and answer indexes them from 1: with answer 2 the right
     * choice is kotae[1].
     */
    private String[] kotae;
    private int answer;
    private String script;
    private String syashin;
    private String mp3;
    /**
     * optInt gives 0 when the server sends no duration.
     */
    private int duration;
    /**
     * Starts empty, and toWakes never returns null, so an item without explanations has an empty
     * list.
     */
    private List<KaitouWakeModel> kaitouWakes = new ArrayList<>();
    private boolean collapse = true;

    public CyoukaiClientModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getBangou() {
        return bangou;
    }

    public void setBangou(String bangou) {
        this.bangou = bangou;
    }

    public String getMondai() {
        return mondai;
    }

    public void setMondai(String mondai) {
        this.mondai = mondai;
    }

    public String[] getKotae() {
        return kotae;
    }

    public void setKotae(String[] kotae) {
        this.kotae = kotae;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getSyashin() {
        return syashin;
    }

    public void setSyashin(String syashin) {
        this.syashin = syashin;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<KaitouWakeModel> getKaitouWakes() {
        return kaitouWakes;
    }

    public void setKaitouWakes(List<KaitouWakeModel> kaitouWakes) {
        this.kaitouWakes = kaitouWakes;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}
