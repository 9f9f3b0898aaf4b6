package hana.nihongorensyulib.team.model;

/**
 * A row of a question page: type 0 a question, type 1 a group heading (mondai), type 2 an ad row.
 * kotae holds up to four answers and kaitou the right one, counted from 1.
 */
public class MojiGoiClientModel {
    private int type;
    private String code;
    private String mondai;
    private String mondaiVn;
    private String[] kotae;
    private int kaitou;
    private String mondaiWake;
    private String kotaeWake;
    private boolean collapse = true;

    public MojiGoiClientModel() {
    }

    public MojiGoiClientModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMondai() {
        return mondai;
    }

    public void setMondai(String mondai) {
        this.mondai = mondai;
    }

    public String getMondaiVn() {
        return mondaiVn;
    }

    public void setMondaiVn(String mondaiVn) {
        this.mondaiVn = mondaiVn;
    }

    public String[] getKotae() {
        return kotae;
    }

    public void setKotae(String[] kotae) {
        this.kotae = kotae;
    }

    public int getKaitou() {
        return kaitou;
    }

    public void setKaitou(int kaitou) {
        this.kaitou = kaitou;
    }

    public String getMondaiWake() {
        return mondaiWake;
    }

    public void setMondaiWake(String mondaiWake) {
        this.mondaiWake = mondaiWake;
    }

    public String getKotaeWake() {
        return kotaeWake;
    }

    public void setKotaeWake(String kotaeWake) {
        this.kotaeWake = kotaeWake;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}
