/*
 * JsonManager.getShiken builds this only for type 1 rows of the grammar-reading page, and every
 * other row stays a plain MojiGoiClientModel, so code holding one must check its class before
 * reading the passage.
 */
package hana.nihongorensyulib.team.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A reading heading: the passage as text parts and image paths, and its explanations.
 */
public class BunpouDokkaiModel extends MojiGoiClientModel {
    /**
     * Both lists start empty and getShiken always sets non-null lists, so a heading with no
     * passage has empty lists, not null.
     */
    private List<String> naiyou = new ArrayList<>();
    private List<KaitouWakeModel> kaitouWakes = new ArrayList<>();

    public BunpouDokkaiModel(int type) {
        super(type);
    }

    public List<String> getNaiyou() {
        return naiyou;
    }

    public void setNaiyou(List<String> naiyou) {
        this.naiyou = naiyou;
    }

    public List<KaitouWakeModel> getKaitouWakes() {
        return kaitouWakes;
    }

    public void setKaitouWakes(List<KaitouWakeModel> kaitouWakes) {
        this.kaitouWakes = kaitouWakes;
    }
}
