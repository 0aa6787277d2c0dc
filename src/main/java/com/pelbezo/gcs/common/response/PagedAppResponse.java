/*
 * Holds one page of apps plus their model type and show type, on top of the fields inherited from
 * PagedBaseResponse.
 */
package com.pelbezo.gcs.common.response;

import com.pelbezo.gcs.common.bean.AppInfo;
import com.evrolor.codec.TLVField;
import com.pelbezo.gcs.common.constant.TLVTags;

public class PagedAppResponse extends PagedBaseResponse {

	private static final long serialVersionUID = -657363604436550663L;

	@TLVField(tag = TLVTags.PARES_APPS)
	private AppInfo[] apps;

	/**
	 * Boxed Short, so it is null when it was never set.
	 */
	@TLVField(tag = TLVTags.PARES_MODELTYPE)
	private Short modelType;
	
	@TLVField(tag = TLVTags.PARES_SHOWTYPE)
	private Short showType;

	public AppInfo[] getApps() {
		return apps;
	}

	public Short getModelType() {
		return modelType;
	}

	public Short getShowType() {
		return showType;
	}

	public void setApps(AppInfo[] apps) {
		this.apps = apps;
	}

	public void setModelType(Short modelType) {
		this.modelType = modelType;
	}

	public void setShowType(Short showType) {
		this.showType = showType;
	}
	

}
