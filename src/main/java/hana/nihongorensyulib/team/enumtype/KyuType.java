package hana.nihongorensyulib.team.enumtype;

/**
 * The JLPT levels. The drawer's category titles are turned into these by name.
 */
public enum KyuType {
    N1, N2, N3, N4, N5
}
