/*
 * Declares a final class with no members and no logic of its own.
 */
package com.jr.gamecenter;

public final class EmptyHolder
{
}
