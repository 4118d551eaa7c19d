/*
 * Keeps a process-wide map from group name to group; each setIdGroups call replaces the whole map,
 * and lookups of unknown names return null.
 */
package com.prisario.adv.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the id groups registered by AdManager.init, by name.
 */
public final class IdGroupRegistry {
    private static final Map<String, AdmobIdGroup> groups = new HashMap<>();

    private IdGroupRegistry() {
    }

    public static void setIdGroups(List<AdmobIdGroup> list) {
        // Clearing first drops groups left over from an earlier call.
        groups.clear();
        for (AdmobIdGroup group : list) {
            // A later group with the same name overwrites an earlier one.
            groups.put(group.getName(), group);
        }
    }

    public static AdmobIdGroup getIdGroup(String name) {
        return groups.get(name);
    }
}
