package hana.nihongorensyulib.team.model;

/**
 * One test (JLPT tab) or practice entry (practice tab).
 */
public class KyuListModel {
    private int id;
    private String kyuListName;
    private String subName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKyuListName() {
        return kyuListName;
    }

    public void setKyuListName(String kyuListName) {
        this.kyuListName = kyuListName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
