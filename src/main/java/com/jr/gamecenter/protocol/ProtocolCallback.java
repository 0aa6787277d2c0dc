/*
 * Single-method callback that ProtocolManager runs when session initialization finishes, or at
 * once if a session already exists.
 */
package com.jr.gamecenter.protocol;

public interface ProtocolCallback {
	public void onComplete();
}
