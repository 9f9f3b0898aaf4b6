/*
 * JsonManager.toWakes fills these fields with optString, so a missing wake_jp, wake_vn or
 * wake_vnese key gives an empty string here, not null; a model made by hand keeps null until it is
 * set.
 */
package hana.nihongorensyulib.team.model;

/**
 * One explanation line: Japanese, its reading or note, and the Vietnamese translation.
 */
public class KaitouWakeModel {
    private String wakeJp;
    private String wakeVn;
    private String wakeVnese;

    public String getWakeJp() {
        return wakeJp;
    }

    public void setWakeJp(String wakeJp) {
        this.wakeJp = wakeJp;
    }

    public String getWakeVn() {
        return wakeVn;
    }

    public void setWakeVn(String wakeVn) {
        this.wakeVn = wakeVn;
    }

    public String getWakeVnese() {
        return wakeVnese;
    }

    public void setWakeVnese(String wakeVnese) {
        this.wakeVnese = wakeVnese;
    }
}
