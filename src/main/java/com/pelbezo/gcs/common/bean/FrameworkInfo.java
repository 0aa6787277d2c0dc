/*
 * Wraps the channel array of a framework reply. HttpUtilTest checks that two channels decode back
 * in their encoded order, each with its id, type and name.
 */
package com.pelbezo.gcs.common.bean;

import com.pelbezo.gcs.common.constant.TLVTags;
import com.evrolor.codec.TLVField;

import java.io.Serializable;

public class FrameworkInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * One home tab per channel, in this order.
	 */
	@TLVField(tag = TLVTags.FRAMEWORK_CHANNELS)
	private ChannelInfo[] channels;

	public ChannelInfo[] getChannels() {
		return channels;
	}

	public void setChannels(ChannelInfo[] channels) {
		this.channels = channels;
	}

}
