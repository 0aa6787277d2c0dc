/*
 * Base for tasks built with no request and no response class, so start() never queues them and
 * onData receives null.
 */
package com.jr.gamecenter.protocol;

public abstract class NullRequestTask extends ServerRequest
{
	protected NullRequestTask()
	{
		super(null, null);
	}
}
