package hana.nihongorensyulib.team.model;

public enum TranslateType {
    none, vietnamese
}
