// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. This class is the stand-in's service side:
// the in-memory cloud that keeps profiles, friends, conversations and signalling invitations, and routes
// messages and invitations between users (the logged-in app user and peers, e.g. a test's other party).
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class V2TIMCloud {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG_EXPIRED = 70001;
    static final int RESULT_ALREADY_FRIEND = 30515;

    /** One signalling invitation as the cloud routed it. */
    public static final class Invitation {
        public final String id, inviter, invitee, data;

        Invitation(String id, String inviter, String invitee, String data) {
            this.id = id;
            this.inviter = inviter;
            this.invitee = invitee;
            this.data = data;
        }
    }

    private static final class Conversation {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        long readTimestamp;
    }

    private static final Map<String, V2TIMUserFullInfo> profiles = new LinkedHashMap<>();
    private static final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new LinkedHashMap<>();
    private static final List<Invitation> invitations = new ArrayList<>();
    private static long sequence;

    private V2TIMCloud() {
    }

    /** Callbacks reach the app on the main thread, as the SDK delivers them. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized void reset() {
        profiles.clear();
        friends.clear();
        conversations.clear();
        invitations.clear();
    }

    static synchronized V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo();
            info.userID = userID;
            profiles.put(userID, info);
        }
        return info;
    }

    public static synchronized void setProfile(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = profile(userID);
        info.nickName = nickName;
        info.faceUrl = faceUrl;
    }

    static synchronized int addFriend(String owner, String friend, boolean both) {
        profile(friend);
        boolean added = friends.computeIfAbsent(owner, k -> new LinkedHashSet<>()).add(friend);
        if (both) {
            friends.computeIfAbsent(friend, k -> new LinkedHashSet<>()).add(owner);
        }
        return added ? 0 : RESULT_ALREADY_FRIEND;
    }

    static synchronized List<V2TIMFriendInfo> friendsOf(String owner) {
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (String id : friends.getOrDefault(owner, Collections.emptySet())) {
            list.add(new V2TIMFriendInfo(profile(id).copy()));
        }
        return list;
    }

    private static Conversation conversation(String owner, String peer) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(peer, k -> new Conversation());
    }

    /** Stores a text from one user to another in both users' conversations and delivers it when the receiver is logged in here. */
    public static V2TIMMessage sendText(String from, String to, String text) {
        V2TIMMessage message;
        synchronized (V2TIMCloud.class) {
            long now = System.currentTimeMillis() / 1000;
            message = new V2TIMMessage(++sequence, from, text, now);
            Conversation mine = conversation(from, to);
            mine.messages.add(message);
            mine.readTimestamp = now;
            Conversation theirs = conversation(to, from);
            theirs.messages.add(message);
            theirs.unread++;
        }
        if (to.equals(V2TIMManager.getInstance().getLoginUser())) {
            V2TIMUserFullInfo sender = profile(from).copy();
            post(() -> {
                for (V2TIMSimpleMsgListener listener : V2TIMManager.getInstance().simpleMsgListeners) {
                    listener.onRecvC2CTextMessage(message.msgID, sender, text);
                }
            });
        }
        return message;
    }

    static synchronized List<V2TIMMessage> messages(String owner, String peer) {
        Map<String, Conversation> map = conversations.get(owner);
        Conversation c = map == null ? null : map.get(peer);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }

    static synchronized void markRead(String owner, String peer) {
        Conversation c = conversation(owner, peer);
        c.unread = 0;
        c.readTimestamp = System.currentTimeMillis() / 1000;
    }

    /** The owner's conversations that hold a message, the most recent first. */
    static synchronized List<V2TIMConversation> conversationsOf(String owner) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> e : conversations.getOrDefault(owner, Collections.emptyMap()).entrySet()) {
            Conversation c = e.getValue();
            if (c.messages.isEmpty()) {
                continue;
            }
            V2TIMUserFullInfo peer = profile(e.getKey());
            // The friend remark, which the SDK's show name puts ahead of the nickname, is not
            // consulted here.
            String name = peer.nickName == null || peer.nickName.isEmpty() ? peer.userID : peer.nickName;
            list.add(new V2TIMConversation(peer.userID, name, peer.faceUrl, c.messages.get(c.messages.size() - 1), c.unread, c.readTimestamp));
        }
        list.sort((a, b) -> Long.compare(b.lastMessage.seq, a.lastMessage.seq));
        return list;
    }

    /** Records an invitation and delivers it when the invitee is logged in here; returns its id. */
    public static String invite(String inviter, String invitee, String data) {
        Invitation invitation;
        synchronized (V2TIMCloud.class) {
            invitation = new Invitation("invite-" + (++sequence), inviter, invitee, data);
            invitations.add(invitation);
        }
        if (invitee.equals(V2TIMManager.getInstance().getLoginUser())) {
            List<String> inviteeList = Collections.singletonList(invitee);
            post(() -> {
                for (V2TIMSignalingListener listener : V2TIMManager.getSignalingManager().listeners) {
                    listener.onReceiveNewInvitation(invitation.id, inviter, "", inviteeList, data);
                }
            });
        }
        return invitation.id;
    }

    /** Every invitation routed so far, oldest first. */
    public static synchronized List<Invitation> invitations() {
        return new ArrayList<>(invitations);
    }
}
