package cn.org.calravex.rongchang.base;

/**
 * EventBus 消息：tag 区分事件，obj 携带数据
 * 1 退出登录，2 重置密码完成，4 在首页显示设施，5 注册完成，6 登录完成，7 头像更新，8 公告，9 电子围栏变更
 */
public class MessageEvent {
    public int tag;
    public Object obj;

    public MessageEvent(int tag) {
        this.tag = tag;
    }

    public MessageEvent(int tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }
}
