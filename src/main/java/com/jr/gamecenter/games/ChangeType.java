/*
 * Kinds of change that a game list reports to its listeners, for example ADD after appendItem.
 */
package com.jr.gamecenter.games;

public enum ChangeType {
    ADD,
    REMOVE,
    UPDATE
}
