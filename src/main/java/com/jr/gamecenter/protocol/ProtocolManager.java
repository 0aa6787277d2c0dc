/*
 * Holds the static networking state: handlers, session id, channel code, upgrade and framework
 * info, and a queue of requests waiting for a session. setUpNetwork must run before any request,
 * since it creates the worker and main handlers. execute starts a request directly once the
 * session id is nonzero; otherwise it queues it and starts initialization, and InitializeTask
 * later replays or fails the queue. At most one init task and one check-apps task are tracked at a
 * time.
 */
package com.jr.gamecenter.protocol;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelbezo.gcs.common.bean.FrameworkInfo;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;
import com.pelbezo.gcs.common.constant.URLS;
import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.games.GameList;
import com.jr.gamecenter.util.Logger;
import com.evrolor.codec.HttpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class ProtocolManager {

	private static Handler mainHandler;
	private static Handler workHandler;
	
	/**
	 * Raw list of ServerRequest objects queued while the session id is 0; InitializeTask drains
	 * it.
	 */
	static ArrayList pendingRequests = new ArrayList();
	static InitializeProtocol initTask = null;
	static CheckAppsProtocol checkAppsTask = null;
	
	private static GenericRequestTask pendingTask = null;
	/**
	 * A value of 0 means no session has been obtained yet.
	 */
	static Long sessionId = 0L;
	private static String channelCode = null;
	private static SelfUpgradeInfo upgradeInfo = null;
	private static FrameworkInfo frameworkInfo = null;
	
	static ProtocolCallback initCallback = null;
	
	public static Handler getMainHandler()
	{
		return mainHandler;
	}
	
	public static void setFrameworkInfo(FrameworkInfo frameworkInfo){
        ProtocolManager.frameworkInfo = frameworkInfo;
    }
	
	public static void setUpgradeInfo(SelfUpgradeInfo upgradeInfo){
        ProtocolManager.upgradeInfo = upgradeInfo;
    }
	
	public static void requestCheckApps(GameList data){
		// Ignored while a check is in flight; CheckAppsTask clears the field when its result
		// arrives.
		if(checkAppsTask == null){
			checkAppsTask = new CheckAppsTask(data);
			execute(checkAppsTask);
		}
	}
	
	/**
	 * Initialize the session
	 * @param callback called when complete
	 */
	public static void initialize(ProtocolCallback callback)
	{
		// A nonzero id means initialization already succeeded, so the callback runs synchronously
		// and no request is sent.
		if(sessionId != 0)
		{
			if(callback != null)
			{
				callback.onComplete();
			}
			
			return;
		}
		
		// Replaces any earlier callback, so only the latest one runs when this init completes.
		initCallback = callback;
		initTask = new InitializeTask();
		initTask.start();
	}
	
	public static void execute(ServerRequest task) {
		// Init requests bypass the queue; otherwise they would wait on the very session they are
		// meant to create.
		if(getSessionId() == 0 && !(task instanceof InitializeProtocol)) {
			Logger.log("Protocol", "exeAsync when getSessionId is 0");
			pendingRequests.add(task);
			// Only the first queued request triggers initialization; later ones just join the
			// queue.
			if(initTask == null) {
				initialize(null);
			}
		} else {
			Logger.log("Protocol", "EXEC ASYC:" + task);
			task.start();
		}
	}
	
	public static void setSessionId(Long sessionId)
	{
		ProtocolManager.sessionId = sessionId;
	}
	
	public static Handler getWorkHandler() {
		return workHandler;
	}
	
	public static void setUpNetwork() {
		if (workHandler == null ) {
			HandlerThread thread = new HandlerThread("request");
			thread.start();
			workHandler = new Handler(thread.getLooper());
		}

		if (mainHandler == null) {
			// Handler() binds to the calling thread's Looper, so this must run on the thread that
			// should receive main-handler posts.
			mainHandler = new Handler();
		}

		URLS.setServer(null);
		// Connect and read timeouts of 18 seconds each, given in milliseconds.
		HttpUtil.setTimeout(18 * 1000, 18 * 1000);
	}
	
	public static Long getSessionId()
	{
		return ProtocolManager.sessionId;
	}
	
	public static String getChannelCode()
	{
		try {
			// Read once from the first line of the channel.txt asset and cached; an empty file
			// falls back to the built-in default. If the asset cannot be opened, the exception is
			// printed and channelCode stays null, so the next call tries again.
			if (null == channelCode) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
						GameBox.getInstance().getAssets()
								.open("channel.txt")));
				String line = reader.readLine();
				reader.close();
				if (null != line) {
					channelCode = line;
				} else {
					channelCode = "100000_pelbezo";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return channelCode;
	}
	
	public static SelfUpgradeInfo getUpgradeInfo(){
	    return ProtocolManager.upgradeInfo;
    }
	
	public static FrameworkInfo getFrameworkInfo(){
	    return ProtocolManager.frameworkInfo;
    }
}
