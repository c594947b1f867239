package cn.org.calravex.rongchang.base.network.response;

/**
 * 注册结果，只作类型参数使用
 */
public class ResponseRegister {
}
