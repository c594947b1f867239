package cn.org.calravex.rongchang.base.network.response;

/**
 * One disability type entry with paging fields, an id, a name and two time strings; the int fields
 * default to 0 when unset.
 */
public class ResponseDisabilityBean {
    /**
     * page : 0
     * pagesize : 0
     * id : 1
     * startIndex : 0
     * disabilityName : 测试
     * addTime :
     * upateTime :
     */

    public int page;
    public int pagesize;
    public int id;
    public int startIndex;
    public String disabilityName;
    public String addTime;
    public String upateTime;

    /**
     * Puts startIndex before id, unlike the field order, and quotes only the string values; id 1
     * named 测试 prints as "...startIndex=0, id=1, disabilityName='测试'...".
     */
    @Override
    public String toString() {
        return "ResponseDisabilityBean{" +
                "page=" + page +
                ", pagesize=" + pagesize +
                ", startIndex=" + startIndex +
                ", id=" + id +
                ", disabilityName='" + disabilityName + '\'' +
                ", addTime='" + addTime + '\'' +
                ", upateTime='" + upateTime + '\'' +
                '}';
    }
}
