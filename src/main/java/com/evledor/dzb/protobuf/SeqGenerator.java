/*
 * Issues process-wide sequence numbers 1, 2, 3 and so on; synchronized so no two threads get the
 * same one.
 */
package com.evledor.dzb.protobuf;

public final class SeqGenerator {
	
	private static int seq = 0;
	
	public static synchronized int nextSeq () {
		return ++seq;
	}
}
