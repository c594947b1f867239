/*
 * Treats a null collection the same as an empty one.
 */
package cn.org.calravex.rongchang.base.utils;

import java.util.Collection;

public class UtilCollection {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
