/*
 * Main-thread step that hands a final status and payload to a ServerRequest, first writing the
 * payload to SerializedCache when a key was supplied; onStatus always runs before onResult.
 */
package com.jr.gamecenter.protocol;

final class ResultNotifier implements Runnable
{
	private final String cacheKey;
	private final Object data;
	private final int code;
	final ServerRequest task;
	
	ResultNotifier(ServerRequest task, String cacheKey, Object data, int code)
	{
		this.task = task;
		this.cacheKey = cacheKey;
		this.data = data;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		if (cacheKey != null)
		{
			// The stored key only decides whether to write; the entry is keyed by the task's own
			// getCacheKey() and its isCacheable() flag.
			SerializedCache.write(task.getCacheKey(), data, task.isCacheable());
		}
		task.onStatus(code);
		task.onResult(code, data);
	}
}
