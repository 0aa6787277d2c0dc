/*
 * Sends a list of package names as a single tagged array field, on top of the common BaseRequest
 * fields.
 */
package com.pelbezo.gcs.common.request;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class CheckAppsRequest extends BaseRequest {

	@TLVField(tag = TLVTags.CUREQ_APPS)
	private String[] packageNames;

	public String[] getPackageNames() {
		return packageNames;
	}

	public void setPackageNames(String[] packageNames) {
		this.packageNames = packageNames;
	}

}
