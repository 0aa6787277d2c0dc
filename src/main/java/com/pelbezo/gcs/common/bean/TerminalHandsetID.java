package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.a.a;

public class TerminalHandsetID {

	@a(a = TLVTags.HANDSET_MAC)
	public String wifi_mac;

	@a(a = TLVTags.HANDSET_IMEI)
	public String IMEI;

}
