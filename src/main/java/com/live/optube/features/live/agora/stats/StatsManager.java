package com.live.optube.features.live.agora.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the statistics of the users shown in a VideoGridContainer, keyed by uid (0 is the local
 * user). The grid adds and removes the entries with its videos; the engine callbacks, which may
 * come from the engine's thread, fill them in while stats are enabled.
 */
public class StatsManager {
    private final Map<Integer, StatsData> mDataMap = new ConcurrentHashMap<>();
    private volatile boolean mEnabled = false;

    public void addUserStats(int uid, boolean isLocal) {
        if (mDataMap.containsKey(uid)) return;
        mDataMap.put(uid, isLocal ? new LocalStatsData() : new RemoteStatsData(uid));
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    /**
     * Null when the user has no entry.
     */
    public StatsData getStatsData(int uid) {
        return mDataMap.get(uid);
    }

    /**
     * Agora's quality scale: 0 unknown, 1 excellent, 2 good, 3 poor, 4 bad, 5 very bad, 6 down.
     */
    public String qualityToString(int quality) {
        switch (quality) {
            case 1:
                return "Excellent";
            case 2:
                return "Good";
            case 3:
                return "Poor";
            case 4:
                return "Bad";
            case 5:
                return "Very bad";
            case 6:
                return "Down";
            default:
                return "Unknown";
        }
    }

    public void enableStats(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void clearAllData() {
        mDataMap.clear();
    }
}
