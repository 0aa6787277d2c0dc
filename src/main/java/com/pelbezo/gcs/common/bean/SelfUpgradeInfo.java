/*
 * Carries an upgrade offer for the program itself: a strategy, a message and a nested AppDetail,
 * each tagged with an UPGRADE constant from TLVTags.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class SelfUpgradeInfo implements Serializable {
	private static final long serialVersionUID = 4690512924682040369L;

	/**
	 * These are the expected values of upgradeStrategy. setUpgradeStrategy does not check them,
	 * and the field stays null until it is set.
	 */
	public static final short STRATEGY_FORCE = 1;
	public static final short STRATEGY_SUGGEST = 2;

	@TLVField(tag = TLVTags.UPGRADE_STRATEGY)
	private Short upgradeStrategy;

	@TLVField(tag = TLVTags.UPGRADE_MESSAGE)
	private String message;

	@TLVField(tag = TLVTags.UPGRADE_DETAIL)
	private AppDetail appDetail;

	public SelfUpgradeInfo() {
		super();
	}

	public AppDetail getAppDetail() {
		return appDetail;
	}

	public String getMessage() {
		return message;
	}

	public Short getUpgradeStrategy() {
		return upgradeStrategy;
	}

	public void setAppDetail(AppDetail appDetail) {
		this.appDetail = appDetail;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUpgradeStrategy(Short upgradeStrategy) {
		this.upgradeStrategy = upgradeStrategy;
	}

}
