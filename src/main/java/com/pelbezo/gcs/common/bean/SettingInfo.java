/*
 * Groups the three show flags and the effective-days count exchanged with the server;
 * SettingRequest embeds one of these as the local setting. All four fields are boxed, so any one
 * can stay null.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * A null field leaves the local value as it is.
 */
public class SettingInfo {

	/**
	 * The flags are Shorts, not Booleans, so each travels under its tag as a short value.
	 */
	@TLVField(tag = TLVTags.SETTING_ALLGAMES)
	private Short showAllGames;

	@TLVField(tag = TLVTags.SETTING_MOREGAMES)
	private Short showMoreGames;

	@TLVField(tag = TLVTags.SETTING_RECOMMEDGAMES)
	private Short showRecommendGames;

	@TLVField(tag = TLVTags.SETTING_DAYES)
	private Integer effectiveDayes;

	public Integer getEffectiveDayes() {
		return effectiveDayes;
	}

	public Short getShowAllGames() {
		return showAllGames;
	}

	public Short getShowMoreGames() {
		return showMoreGames;
	}

	public Short getShowRecommendGames() {
		return showRecommendGames;
	}

	public void setEffectiveDayes(Integer effectiveDayes) {
		this.effectiveDayes = effectiveDayes;
	}

	public void setShowAllGames(Short showAllGames) {
		this.showAllGames = showAllGames;
	}

	public void setShowMoreGames(Short showMoreGames) {
		this.showMoreGames = showMoreGames;
	}

	public void setShowRecommendGames(Short showRecommendGames) {
		this.showRecommendGames = showRecommendGames;
	}

}
