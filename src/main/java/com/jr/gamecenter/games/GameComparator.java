/*
 * Orders game items by ascending type, then by key when the types are equal.
 */
package com.jr.gamecenter.games;

import java.util.Comparator;

final class GameComparator implements Comparator {
    private GameComparator() {
    }

    GameComparator(byte unused) {
        this();
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = ((GameItem) first).getType() - ((GameItem) second).getType();
        // For example, types 2 and 3 give -1, so an upgrade sorts first. When the types are equal,
        // the keys decide, unless the first key is null, in which case the two items count as
        // equal.
        return (result != 0 || ((GameItem) first).key == null) ? result : ((GameItem) first).key.compareTo(((GameItem) second).key);
    }
}
