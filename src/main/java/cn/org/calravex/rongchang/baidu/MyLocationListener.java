/*
 * Declares an empty public class with no fields or methods.
 */
package cn.org.calravex.rongchang.baidu;

public class MyLocationListener {
}
