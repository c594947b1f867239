/*
 * Wrapper holding one YellowPagePoiPage read from the JSON key page.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.io.Serializable;

public class ResponseYellowPagePoiList implements Serializable {

    public YellowPagePoiPage page;


}
