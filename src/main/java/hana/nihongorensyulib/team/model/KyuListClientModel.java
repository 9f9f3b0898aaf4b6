package hana.nihongorensyulib.team.model;

/**
 * A row of the practice list: type 0 holds one or two entries, type 1 is a group header named by
 * bunrui, type 2 is an ad row.
 */
public class KyuListClientModel {
    private int type;
    private String bunrui;
    private KyuListModel[] kyuLists;

    public KyuListClientModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getBunrui() {
        return bunrui;
    }

    public void setBunrui(String bunrui) {
        this.bunrui = bunrui;
    }

    public KyuListModel[] getKyuLists() {
        return kyuLists;
    }

    public void setKyuLists(KyuListModel[] kyuLists) {
        this.kyuLists = kyuLists;
    }
}
