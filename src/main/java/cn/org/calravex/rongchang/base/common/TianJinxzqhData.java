/*
 * Builds a list of Tianjin district name and code pairs by parsing an embedded JSON array with
 * Gson into TianJinxzqhBean objects. getData is the only entry point and keeps no state, so each
 * call parses the string again and returns a new list.
 */
package cn.org.calravex.rongchang.base.common;

import cn.org.calravex.rongchang.bean.TianJinxzqhBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TianJinxzqhData {

    public static List<TianJinxzqhBean> getData(){

        // The array has sixteen entries, each with string fields name and code; the bean's field
        // names must match these keys for Gson to fill them.
        String json = "[{\"name\":\"和平区\",\"code\":\"120101\"},{\"name\":\"河东区\",\"code\":\"120102\"},{\"name\":\"河西区\",\"code\":\"120103\"},{\"name\":\"南开区\",\"code\":\"120104\"},{\"name\":\"河北区\",\"code\":\"120105\"},{\"name\":\"红桥区\",\"code\":\"120106\"},{\"name\":\"东丽区\",\"code\":\"120110\"},{\"name\":\"西青区\",\"code\":\"120111\"},{\"name\":\"津南区\",\"code\":\"120112\"},{\"name\":\"北辰区\",\"code\":\"120113\"},{\"name\":\"武清区\",\"code\":\"120114\"},{\"name\":\"宝坻区\",\"code\":\"120115\"},{\"name\":\"滨海新区\",\"code\":\"120116\"},{\"name\":\"宁河区\",\"code\":\"120117\"},{\"name\":\"静海区\",\"code\":\"120118\"},{\"name\":\"蓟州区\",\"code\":\"120119\"}]";
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<TianJinxzqhBean> element type at
        // runtime, which a plain List.class would lose to erasure.
        return gson.fromJson(json, new TypeToken<List<TianJinxzqhBean>>() {
        }.getType());
    }

}
