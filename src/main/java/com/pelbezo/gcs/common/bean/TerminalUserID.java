package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class TerminalUserID {

	@a(a = TLVTags.USERID_IMSI)
	public String IMSI;

	@a(a = TLVTags.USERID_ICCID)
	public String ICCID;

}
