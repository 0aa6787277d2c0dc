/*
 * Holds what the server returns from initialization: a session id, framework data, self-upgrade
 * data and an array of launch entries. Each field is read from its own INIRES TLV tag. The class
 * is Serializable so a decoded response can be stored or passed on as one object.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.bean.FrameworkInfo;
import com.pelbezo.gcs.common.bean.LaunchInfo;
import com.pelbezo.gcs.common.bean.SelfUpgradeInfo;
import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.TLVTags;

import java.io.Serializable;

public class InitializeResponse implements Serializable {

	private static final long serialVersionUID = 3457989146601569588L;

	/**
	 * sessionID
	 */
	@TLVField(tag = TLVTags.INIRES_SESSIONID)
	private Long sessionID=1l;

	@TLVField(tag = TLVTags.INIRES_FRAMEWORK)
	private FrameworkInfo framework;

	@TLVField(tag = TLVTags.INIRES_UPGRADEINFO)
	private SelfUpgradeInfo upgradeInfo;

	@TLVField(tag = TLVTags.INIRES_LAUNCHINFOS)
	private LaunchInfo[] launchInfos;

	public FrameworkInfo getFramework() {
		return framework;
	}

	public LaunchInfo[] getLaunchInfos() {
		return launchInfos;
	}

	public Long getSessionID() {
		return sessionID;
	}

	public SelfUpgradeInfo getUpgradeInfo() {
		return upgradeInfo;
	}

	public void setFramework(FrameworkInfo framework) {
		this.framework = framework;
	}

	/**
	 * The array is stored by reference, not copied.
	 */
	public void setLaunchInfos(LaunchInfo[] launchInfos) {
		this.launchInfos = launchInfos;
	}

	public void setSessionID(Long sessionID) {
		this.sessionID = sessionID;
	}

	public void setUpgradeInfo(SelfUpgradeInfo upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}
	

}
