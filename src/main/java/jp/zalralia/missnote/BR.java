/*
 * Three fixed int constants, numbered 0 to 2, one per name.
 */
package jp.zalralia.missnote;

/**
 * BR
 */
public class BR {
    public static final int _all = 0;
    public static final int miss = 1;
    public static final int password = 2;
}
