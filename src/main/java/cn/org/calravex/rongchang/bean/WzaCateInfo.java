/*
 * Holds one category with a code, a name and a show flag. Only the code has a setter. Unlike the
 * other records, this class isn't Serializable, so it can't be put into an Intent extra as it
 * stands.
 */
package cn.org.calravex.rongchang.bean;

/**
 * 无障碍设施类别：code 即 wbm，show 为 false 的类别不显示按钮
 */
public class WzaCateInfo {
    private String code;
    private String name;
    private boolean show;

    public String getCode() {
        return code;
    }

    /**
     * The only setter.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        // Prints all three fields, for logging.
        return "WzaCateInfo{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", show=" + show +
                '}';
    }
}
