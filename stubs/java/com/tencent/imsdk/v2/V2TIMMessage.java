// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

/** A one-to-one text message as the cloud stored it. */
public class V2TIMMessage {
    /**
     * Always reports a text element here, whereas in the IM SDK the element type follows the
     * message's content, such as image or custom.
     */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    final long seq;
    final String msgID;
    final String sender;
    final long timestamp;
    final V2TIMTextElem textElem;

    V2TIMMessage(long seq, String sender, String text, long timestamp) {
        this.seq = seq;
        this.msgID = "msg-" + seq;
        this.sender = sender;
        this.textElem = new V2TIMTextElem(text);
        this.timestamp = timestamp;
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
