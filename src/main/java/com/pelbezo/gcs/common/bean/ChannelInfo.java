/*
 * Holds one channel as the TLV codec carries it, with each annotated field mapped to its tag. The
 * boxed Integer and Short types let a field read null when it was never set, and the fixed
 * serialVersionUID keeps Java serialization of stored channels stable.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@TLVField(tag = TLVTags.CHANNEL_ID)
	private Integer channelID;

	/**
	 * Type 4 channels show as a list, the others as a shelf.
	 */
	@TLVField(tag = TLVTags.CHANNEL_TYPE)
	private Short type;

	@TLVField(tag = TLVTags.CHANNEL_NAME)
	private String name;

	public Integer getChannelID() {
		return channelID;
	}

	public String getName() {
		return name;
	}

	public Short getType() {
		return type;
	}

	public void setChannelID(Integer channelID) {
		this.channelID = channelID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Short type) {
		this.type = type;
	}

}
