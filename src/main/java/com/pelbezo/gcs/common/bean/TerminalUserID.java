package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

/**
 * Carries the SIM's IMSI and ICCID as two public TLV-tagged strings.
 */
public class TerminalUserID {

	@TLVField(tag = TLVTags.USERID_IMSI)
	public String IMSI;

	@TLVField(tag = TLVTags.USERID_ICCID)
	public String ICCID;

}
