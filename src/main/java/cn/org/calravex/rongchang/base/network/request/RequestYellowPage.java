/*
 * Yellow-page query body. name is null unless setName is called, and Gson leaves null fields out
 * of the JSON.
 */
package cn.org.calravex.rongchang.base.network.request;

/**
 * 黄页查询：类别和名称
 */
public class RequestYellowPage {
    private String categoryId;
    private String name;

    public RequestYellowPage(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
