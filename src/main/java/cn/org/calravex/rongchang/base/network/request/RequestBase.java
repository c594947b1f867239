/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package cn.org.calravex.rongchang.base.network.request;

public class RequestBase {
}
