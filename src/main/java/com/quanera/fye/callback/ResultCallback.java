package com.quanera.fye.callback;

import java.util.List;

/**
 * Delivers a key-value pair, call details with ids, or a titled list.
 */
public interface ResultCallback {
    void onPair(String key, String value);

    void onDetails(String mainType, String userId, String friendId, String roomId);

    void onList(String title, List<String> list);
}
