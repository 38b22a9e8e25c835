/*
 * Registers bridge handlers by key in three tiers (callback, internal and external) and resolves
 * them. The registration methods return this so calls can be chained, and putting the same key
 * again in one tier replaces its handler. getAction searches every tier whatever the level, while
 * hit(key, level) limits which tiers count.
 */
package com.dravano.platform.jsondata;

import bridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class RouteJson {

    private final Map<String, BridgeHandler> callback;
    private final Map<String, BridgeHandler> internal;
    private final Map<String, BridgeHandler> external;

    public RouteJson() {
        callback = new HashMap<>();
        internal = new HashMap<>();
        external = new HashMap<>();
    }

    public RouteJson addCallback(String key, BridgeHandler handler) {
        callback.put(key, handler);
        return this;
    }

    public RouteJson addExternal(String key, BridgeHandler handler) {
        external.put(key, handler);
        return this;
    }

    public RouteJson addInternal(String key, BridgeHandler handler) {
        internal.put(key, handler);
        return this;
    }

    /**
     * Searches callback first, then internal, then external, so a key registered in several tiers
     * resolves to its callback handler; returns null if no tier holds the key.
     */
    public BridgeHandler getAction(String key) {
        BridgeHandler action = callback.get(key);
        if (action != null) {
            return action;
        }
        action = internal.get(key);
        if (action != null) {
            return action;
        }
        return external.get(key);
    }

    /**
     * Each level adds one tier: 1 checks external, 2 adds internal, and 3 or more adds callback,
     * while 0 or below always returns false. For example, a key that is only in callback gives
     * false at level 2.
     */
    public boolean hit(String key, int level) {
        if (level >= 1 && external.containsKey(key)) {
            return true;
        }
        if (level >= 2 && internal.containsKey(key)) {
            return true;
        }
        if (level >= 3 && callback.containsKey(key)) {
            return true;
        }
        return false;
    }
    /**
     * Behaves like hit(key, 3), checking all three tiers.
     */
    public boolean hit(String key) {
        return callback.containsKey(key) || internal.containsKey(key) || external.containsKey(key);
    }

    @Override
    public String toString() {
        return "RouteJson{" +
                "callback=" + callback +
                ", internal=" + internal +
                ", external=" + external +
                '}';
    }
}
