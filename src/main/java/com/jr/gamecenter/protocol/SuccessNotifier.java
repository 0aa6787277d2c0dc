/*
 * Main-thread step after a successful send: writes the response to SerializedCache when a key was
 * given, then posts a ResultNotifier with status 0 and that same key.
 */
package com.jr.gamecenter.protocol;

final class SuccessNotifier implements Runnable
{
	private final String cacheKey;
	private final Object data;
	final ServerRequest task;
	
	SuccessNotifier(ServerRequest task, String cacheKey, Object data)
	{
		this.task = task;
		this.cacheKey = cacheKey;
		this.data = data;
	}
	
	@Override
	public final void run()
	{
		if (cacheKey != null)
		{
			SerializedCache.write(task.getCacheKey(), data, task.isCacheable());
		}
		task.postResult(0, data, cacheKey);
	}
}
