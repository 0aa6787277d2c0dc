package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * network_type, the cell and the location stay null when the phone can't tell them.
 */
public class TerminalNetworkInfo {

	@TLVField(tag = TLVTags.NETWORK_MCC)
	public Integer MCC;

	@TLVField(tag = TLVTags.NETWORK_MNC)
	public Integer MNC;

	@TLVField(tag = TLVTags.NETWORK_TYPE)
	public Integer network_type;

	@TLVField(tag = TLVTags.NETWORK_CELLID)
	public Integer cellID;

	@TLVField(tag = TLVTags.NETWORK_LAC)
	public Integer LAC;

	@TLVField(tag = TLVTags.NETWORK_LONGTITUDE)
	public String longitude;

	@TLVField(tag = TLVTags.NETWORK_LATITUDE)
	public String latitude;

}
