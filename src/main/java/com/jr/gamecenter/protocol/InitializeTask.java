/*
 * Handles the init reply. On success it stores the session id, upgrade info and framework info in
 * ProtocolManager and replays the queued requests with the new id. On a null reply each queued
 * request gets onResult(1, null) and the queue is emptied. In both cases initTask is cleared and
 * any init callback runs last.
 */
package com.jr.gamecenter.protocol;

import com.pelbezo.gcs.common.request.BaseRequest;
import com.pelbezo.gcs.common.response.InitializeResponse;

import java.util.ArrayList;

final class InitializeTask extends InitializeProtocol {
	
	@Override
	public void onResult(int result, Object response){
		InitializeResponse initResponse = (InitializeResponse)response;
		
		if(initResponse != null) {
		
		    ProtocolManager.setSessionId(initResponse.getSessionID());
		    ProtocolManager.setUpgradeInfo(initResponse.getUpgradeInfo());
		    ProtocolManager.setFrameworkInfo(initResponse.getFramework());
		    
			// send all pending request now; with a session id of 0, execute queues them again for
			// the next init
			ArrayList<ServerRequest> pending = new ArrayList<ServerRequest>(ProtocolManager.pendingRequests);
			ProtocolManager.pendingRequests.clear();
			for(ServerRequest task : pending) {
				// Only BaseRequest requests get the new id stamped; other request objects keep the
				// id they were built with.
				Object r = task.getRequest();
				if (r instanceof BaseRequest) {
					((BaseRequest)r).setSessionID(ProtocolManager.sessionId);
				}
				ProtocolManager.execute(task);
			}
		} else {
		
		    // initialization failed, cancel all pending requests
		    for(ServerRequest task : (ArrayList<ServerRequest>) ProtocolManager.pendingRequests) {
                task.onResult(1, null);
            }
            
            ProtocolManager.pendingRequests.clear();
		}
		
		// Cleared only after the replay, so a request re-queued there with a 0 id does not start
		// another init from inside this handler.
		ProtocolManager.initTask = null;
		
		if(ProtocolManager.initCallback != null) {
			ProtocolManager.initCallback.onComplete();
		}
	}
}
