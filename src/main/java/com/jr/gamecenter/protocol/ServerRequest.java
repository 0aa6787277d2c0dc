/*
 * Base for server calls that run on the work handler and report back on the main handler. start()
 * queues the task only when it has a request; run() answers from SerializedCache on a key hit,
 * otherwise posts through HttpUtil with at most two tries. A successful response goes through
 * SuccessNotifier, which caches it and posts a ResultNotifier; a failed send posts a
 * ResultNotifier with status 1. Subclasses supply the URL and result handling, and optionally a
 * cache key and the cacheable flag.
 */
package com.jr.gamecenter.protocol;

import android.widget.Toast;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.util.Logger;
import com.jr.gamecenter.util.NetworkUtil;
import com.evrolor.codec.HttpUtil;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class ServerRequest implements Runnable
{
	private Object request;
	private Class responseClass;
	
	public ServerRequest(Object request, Class responseClass)
	{
		super();
		this.request = request;
		this.responseClass = responseClass;
		// Runs inside the constructor, before any subclass constructor body, so overrides must not
		// rely on subclass fields.
		onData(request);
	}
	
	public abstract String getUrl();
	
	public void onData(Object data)
	{
	}
	
	public abstract void onResult(int result, Object response);
	
	protected void onStatus(int status)
	{
	}
	
	private int sendRequest(String cacheKey)
	{
		// Codes: 0 sent, 1 socket timeout, 2 connect timeout, 3 any other failure or no network
		// (networkType -1); run() retries only codes 1 and 2.
		int ret = 3;
		if (NetworkUtil.networkType != -1)
		{
			try
			{
				Object obResponses = HttpUtil.postData(getUrl(), request, responseClass);
				// The response reaches onResult later, through SuccessNotifier on the main thread;
				// 0 is returned once it is queued.
				ProtocolManager.getMainHandler().post(new SuccessNotifier(this, cacheKey, obResponses));
				ret = 0;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Timeouts are recognized by the exception's cause, not by the exception itself.
				if (e.getCause() instanceof SocketTimeoutException)
				{
					Logger.log("ServerRequest", "Socket Timeout");
					ret = 1;
				}
				else if (e.getCause() instanceof ConnectTimeoutException)
				{
					Logger.log("ServerRequest", "Connection Timeout");
					ret = 2;
				}
				else
				{
					ret = 3;
				}
			}
		}
		return ret;
	}
	
	final void postResult(int status, Object response, String cacheKey)
	{
		ProtocolManager.getMainHandler().post(new ResultNotifier(this, cacheKey, response, status));
	}

	public final Object getRequest()
	{
		return request;
	}
	
	protected String getCacheKey()
	{
		return null;
	}
	
	protected boolean isCacheable()
	{
		return true;
	}
	
	public static void showNoNetworkToast()
	{
		Toast.makeText(GameBox.getInstance(), R.string.IDS_NONETWORK_TITLE, Toast.LENGTH_SHORT).show();
	}
	
	final void start()
	{
		if (request != null)
		{
			ProtocolManager.getWorkHandler().post(this);
		}
	}
	
	@Override
	public void run()
	{
		boolean sendFailed = false;
		String cacheKey = getCacheKey();
		if (cacheKey != null)
		{
			Object cacheData = SerializedCache.read(cacheKey);
			if (cacheData != null)
			{
				Logger.log("ServerRequest", "Cache Hit:" + cacheKey);
				// A null key here keeps ResultNotifier from writing the cached data back.
				postResult(0, cacheData, null);
				return;
			}
		}
		// Trace: try 0 returns 1, so sendFailed is set but retryCnt is 0 and the loop repeats; try
		// 1 failing with any code posts status 1, and code 3 on try 0 gives up at once.
		for (int retryCnt = 0; true; retryCnt++)
		{
			Logger.log("ServerRequest", "post data: try:" + retryCnt);
			int result = sendRequest(cacheKey);
			switch (result)
			{
				case 0:// send succeeded
					sendFailed = false;
					break;
				case 3:
					sendFailed = true;
					break;// no matter how many try, the request is still bad, just drop the request...
				default:
					sendFailed = true;
					break;
			}
			if (!sendFailed)// if success, go on...
			{
				break;
			}
			else if (result == 3 || retryCnt > 0)// bad request, or already sent twice: give up
			{
				postResult(1, null, cacheKey);// notify a network error
				break;
			}
		}
	}
}
