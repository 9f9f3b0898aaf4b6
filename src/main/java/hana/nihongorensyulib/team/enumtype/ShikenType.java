package hana.nihongorensyulib.team.enumtype;

/**
 * The three parts of a test: vocabulary, grammar-reading and listening.
 */
public enum ShikenType {
    MojiGoi, BunpouDokkai, Cyokai
}
