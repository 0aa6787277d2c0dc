package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

/**
 * network_type, the cell and the location stay null when the phone can't tell them.
 */
public class TerminalNetworkInfo {

	@a(a = TLVTags.NETWORK_MCC)
	public Integer MCC;

	@a(a = TLVTags.NETWORK_MNC)
	public Integer MNC;

	@a(a = TLVTags.NETWORK_TYPE)
	public Integer network_type;

	@a(a = TLVTags.NETWORK_CELLID)
	public Integer cellID;

	@a(a = TLVTags.NETWORK_LAC)
	public Integer LAC;

	@a(a = TLVTags.NETWORK_LONGTITUDE)
	public String longitude;

	@a(a = TLVTags.NETWORK_LATITUDE)
	public String latitude;

}
