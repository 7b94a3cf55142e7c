// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.rtmp / com.tencent.liteav): an audio/video engine
// and cloud service whose native engine cannot load here. Written from the app's calls; rooms live in TRTCRoomService.
// This class is the stand-in's service side: the rooms with their members. A remote participant (the other
// side of a call, e.g. in a test) joins and leaves through join/leave.
package com.tencent.trtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TRTCRoomService {
    /** roomId -> (userId -> publishes video); the local engines in each room. */
    private static final Map<Integer, Map<String, Boolean>> rooms = new HashMap<>();
    private static final Map<Integer, List<TRTCCloud>> engines = new HashMap<>();

    private TRTCRoomService() {
    }

    static synchronized Map<String, Boolean> enter(TRTCCloud cloud) {
        int roomId = cloud.params.roomId;
        Map<String, Boolean> others = new LinkedHashMap<>(rooms.getOrDefault(roomId, new HashMap<>()));
        others.remove(cloud.params.userId);
        join(roomId, cloud.params.userId, true);
        engines.computeIfAbsent(roomId, k -> new ArrayList<>()).add(cloud);
        return others;
    }

    static synchronized void leave(TRTCCloud cloud) {
        if (cloud.params == null) {
            return;
        }
        int roomId = cloud.params.roomId;
        List<TRTCCloud> list = engines.get(roomId);
        if (list != null) {
            list.remove(cloud);
        }
        remove(roomId, cloud.params.userId);
    }

    private static void remove(int roomId, String userId) {
        Map<String, Boolean> members = rooms.get(roomId);
        if (members == null || members.remove(userId) == null) {
            return;
        }
        for (TRTCCloud other : engines.getOrDefault(roomId, new ArrayList<>())) {
            other.remoteLeft(userId, 0);
        }
        if (members.isEmpty()) {
            rooms.remove(roomId);
        }
    }

    /** A remote participant enters roomId, publishing video or audio only. */
    public static synchronized void join(int roomId, String userId, boolean video) {
        rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(userId, video);
        for (TRTCCloud engine : engines.getOrDefault(roomId, new ArrayList<>())) {
            engine.remoteEntered(userId, video);
        }
    }

    /** A remote participant leaves roomId (hangs up). */
    public static synchronized void leave(int roomId, String userId) {
        remove(roomId, userId);
    }

    /** Empties every room (a fresh service). */
    public static synchronized void reset() {
        rooms.clear();
        engines.clear();
    }

    /** Who is in roomId now. */
    public static synchronized Set<String> members(int roomId) {
        return new java.util.LinkedHashSet<>(rooms.getOrDefault(roomId, new HashMap<>()).keySet());
    }
}
