/*
 * Holds three integer constants: level bounds 17 and 21, and TILE_TMP.
 */
package cn.org.calravex.rongchang.baidu;

public class IndoorConfig {
    public final static int MIN_LEVEL = 17;
    public final static int MAX_LEVEL = 21;
    public final static int TILE_TMP = 20971520;
}
