/*
 * Holds the disability options: disabilityInfo as ResponseDisabilityBean entries and
 * disabilityLevel as plain strings, matching the sample shape in the class comment.
 */
package cn.org.calravex.rongchang.base.network.response;

import java.util.List;

public class ResponseDisability {

    /**
     * disabilityInfo : [{"page":0,"pagesize":0,"id":1,"startIndex":0,"disabilityName":"测试","addTime":"","upateTime":""}]
     * disabilityLevel : ["一级","二级","三级"]
     */


    public List<ResponseDisabilityBean> disabilityInfo;
    public List<String> disabilityLevel;


}
