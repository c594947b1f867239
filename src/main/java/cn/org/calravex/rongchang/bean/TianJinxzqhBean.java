/*
 * Plain holder of a code and a name as public strings.
 */
package cn.org.calravex.rongchang.bean;

public class TianJinxzqhBean {
    public String code;
    public String name;
}
