// Stand-in for the Umeng social SDK's SocializeEntity: the share service's record (its descriptor),
// handed to the share listener with the result.
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
