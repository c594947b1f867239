/*
 * Outer wrapper holding the CollectionPage2Info found under the JSON key page.
 */
package cn.org.calravex.rongchang.bean;

import java.io.Serializable;

public class CollectionPageInfo implements Serializable {

    public CollectionPage2Info page;
}
