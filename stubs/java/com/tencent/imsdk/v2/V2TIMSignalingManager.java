// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMSignalingManager {
    final List<V2TIMSignalingListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMSignalingManager() {
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends an invitation from the logged-in user to invitee through the cloud and returns its id
     * (null when it cannot be sent). timeout is in seconds; the offline push info is not used here.
     */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        if (invitee == null || invitee.isEmpty()) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_INVALID_PARAMETERS, "invalid invitee"));
            return null;
        }
        // onlineUserOnly and timeout are never read here; in the IM SDK timeout sets when
        // onInvitationTimeout fires for an unanswered invitation.
        String id = V2TIMCloud.invite(self, invitee, data);
        V2TIMCloud.post(callback::onSuccess);
        return id;
    }
}
