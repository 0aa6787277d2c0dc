package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class CheckAppsRequest extends BaseRequest {

	@a(a = TLVTags.CUREQ_APPS)
	private String[] packageNames;

	public String[] getPackageNames() {
		return packageNames;
	}

	public void setPackageNames(String[] packageNames) {
		this.packageNames = packageNames;
	}

}
