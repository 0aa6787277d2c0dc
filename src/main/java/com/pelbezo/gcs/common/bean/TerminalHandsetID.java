/*
 * Carries the handset's Wi-Fi MAC and IMEI as two public TLV-tagged strings.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

public class TerminalHandsetID {

	@TLVField(tag = TLVTags.HANDSET_MAC)
	public String wifi_mac;

	@TLVField(tag = TLVTags.HANDSET_IMEI)
	public String IMEI;

}
