/*
 * Holds the protocol version as a compile-time constant, which is inlined wherever it is used.
 */
package com.pelbezo.gcs.common.constant;

public final class Constants {
	public static final int PROTOCOL_VERSION = 1010;

}
