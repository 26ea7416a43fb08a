/*
 * Computes the SHA-1 digest of a byte array, using the standard's initial hash words and round
 * constants. digest resets hashState from initialState and pads the message to a multiple of 64
 * bytes that ends with its bit length. For each 64-byte block it loads 16 big-endian words into
 * schedule, expands them to 80, runs four groups of 20 rounds and adds the result back into
 * hashState. The five words are then written big-endian into 20 bytes, which hexDigest and
 * bytesToHex turn into uppercase hex through toHex. processBlocks, compress and padMessage repeat
 * parts of these steps, and all of them share the instance's hashState and schedule arrays.
 */
package com.evledor.dzb.util;

public final class Sha1Digest {
	//初始哈希值
	private final int[] initialState =
			new int[] {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476,
					0xc3d2e1f0};
	/**
	 * Running five-word hash value. It holds no meaningful value until digest or processBlocks
	 * copies initialState into it, and it holds the result once all blocks are done.
	 */
	private int[] hashState;
	/**
	 * Eighty-word message schedule for the current block. Words 0..15 come from the block, and
	 * words 16..79 are derived from them.
	 */
	private int[] schedule;

	/**
	 * Runs the same padding and block loop as digest but leaves the result in hashState instead of
	 * converting it to bytes. It returns 20, the number of bytes five words take.
	 */
	private int processBlocks(byte[] messageBytes) {

		// reset hash state
		for (int w = 0; w < this.hashState.length; w++) {
			this.hashState[w] = initialState[w];
		}

		//Step 1: add padding
		byte[] paddedMessageBytes;
		// A long, so that 8 times any int array length fits without overflow.
		long bits = 8L * messageBytes.length;
		int mod = messageBytes.length % 64;
		int fillZeros = 0;
		int newLength = 0;

		// Padding is one 0x80 byte, then zeros, then 8 length bytes, ending on a 64-byte boundary.
		// For a 3-byte message, mod is 3, giving 52 zeros and 3+1+52+8 = 64 bytes. For a 60-byte
		// message, mod is 60 and the tail does not fit, so the else branch gives 59 zeros and
		// 60+1+59+8 = 128 bytes. An empty message gives 55 zeros and one 64-byte block.
		if(mod < 56) {
			fillZeros = 56-1-mod;
			newLength = messageBytes.length - mod + 64;
		} else if (mod == 56) {
			fillZeros = 64-1;
			newLength = messageBytes.length + 8 + 64;
		} else {
			fillZeros = 64-mod+56-1;
			newLength = messageBytes.length+64-mod+64;
		}

		paddedMessageBytes = new byte[newLength];
		int i;
		for (i = 0; i < messageBytes.length; i++) {
			paddedMessageBytes[i] = messageBytes[i];
		}
		// The marker byte is always written, even when the message already ends on a block
		// boundary.
		paddedMessageBytes[i++] = (byte) 0x80;

		for (int j = 0; j < fillZeros; j++) {
			paddedMessageBytes[i++] = 0;
		}

		byte[] messageLength = new byte[8];
		messageLength[0] = (byte) (bits&0xFF);
		messageLength[1] = (byte) (bits>>8&0xFF);

		messageLength[2] = (byte) (bits>>16&0xFF);
		messageLength[3] = (byte) (bits>>24&0xFF);
		messageLength[4] = (byte) (bits>>32&0xFF);
		messageLength[5] = (byte) (bits>>40&0xFF);

		messageLength[6] = (byte) (bits>>48&0xFF);
		// No mask is needed here, because the byte cast keeps only the low 8 bits after the shift.
		messageLength[7] = (byte) (bits>>56);

		// message length in bits, big-endian
		paddedMessageBytes[i++] = messageLength[7];
		paddedMessageBytes[i++] = messageLength[6];

		paddedMessageBytes[i++] = messageLength[5];
		paddedMessageBytes[i++] = messageLength[4];
		paddedMessageBytes[i++] = messageLength[3];
		paddedMessageBytes[i++] = messageLength[2];
		paddedMessageBytes[i++] = messageLength[1];
		paddedMessageBytes[i] = messageLength[0];

		//每次处理16个单词，即64个字节
		for (i = 0; i < paddedMessageBytes.length/64; i++) {
			//Step 2: set schedule words
			for (int t = 0; t < 16; t++) {
				// Builds each schedule word from four bytes, most significant first. The & 0xff
				// stops a negative byte from sign-extending: byte 0x80 would otherwise become
				// 0xFFFFFF80 and overwrite the upper bits.
				this.schedule[t] = ((paddedMessageBytes[i*64 + t*4]&0xff) << 24) | ((paddedMessageBytes[i*64 + t*4+1]&0xff) << 16) | ((paddedMessageBytes[i*64 + t*4+2]&0xff) << 8) | (paddedMessageBytes[i*64 + t*4+3]&0xff);
			}

			//Step 3: extend 循环左移，并将起始高位补至尾部
			for (int t = 16; t <= 79; t++) {
				// Each new word is the XOR of the words 3, 8, 14 and 16 positions back, rotated
				// left by one. It therefore depends only on words already filled, which is why t
				// runs upward from 16.
				this.schedule[t] = Sha1Digest.rotateLeft((this.schedule[t-3] ^ this.schedule[t-8] ^ this.schedule[t-14] ^ this.schedule[t-16]), 1);
			}

			//Step 4: Use hash state to set word state for this iteration
			int[] input = new int[5];
			for (int w = 0; w < input.length; w++) {
				input[w] = this.hashState[w];
			}

			//Step 5: iterate over t values to set each word
			for (int t = 0; t <= 19; t++) {
				// One round: temp = rotl(a,5) + f(b,c,d) + e + W[t] + K. The registers then shift
				// down, with b rotated by 30 into c. Java int addition wraps modulo 2^32, which is
				// the arithmetic the rounds need.
				int temp = rotateLeft(input[0], 5) + choose(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x5a827999;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 20; t <= 39; t++) {
				int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x6ed9eba1;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 40; t <= 59; t++) {
				int temp = rotateLeft(input[0], 5) + majority(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x8f1bbcdc;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 60; t <= 79; t++) {
				int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0xca62c1d6;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			//Step 6: Update hash state
			for (int w = 0; w < input.length; w++) {
				// Adds this block's output to the running hash, wrapping on overflow, so that each
				// block builds on the ones before it.
				hashState[w] = hashState[w] + input[w];
			}

			//Step 7: Set all words to zero
			for (int w = 0; w < schedule.length; w++) {
				// Clearing is not needed for correctness here, since the next block overwrites
				// words 0..15 and recomputes 16..79.
				schedule[w] = 0;
			}
		}

		return 20;
	}

	/**
	 * padMessage，Step 1
	 */
	private static byte[] padMessage(byte[] messageBytes) {
		// Builds the same padded array as digest's first step, without touching any instance
		// state.
		long bits = 8L * messageBytes.length;
		int mod = messageBytes.length % 64;
		int fillZeros = 0;
		int newLength = 0;

		if(mod < 56) {
			fillZeros = 56-1-mod;
			newLength = messageBytes.length - mod + 64;
		} else if (mod == 56) {
			fillZeros = 64-1;
			newLength = messageBytes.length + 8 + 64;
		} else {
			fillZeros = 64-mod+56-1;
			newLength = messageBytes.length+64-mod+64;
		}

		byte[] paddedMessageBytes = new byte[newLength];
		int i;
		for (i = 0; i < messageBytes.length; i++) {
			paddedMessageBytes[i] = messageBytes[i];
		}
		paddedMessageBytes[i++] = (byte) 0x80;

		for (int j = 0; j < fillZeros; j++) {
			paddedMessageBytes[i++] = 0;
		}

		byte[] messageLength = new byte[8];
		messageLength[0] = (byte) (bits&0xFF);
		messageLength[1] = (byte) (bits>>8&0xFF);

		messageLength[2] = (byte) (bits>>16&0xFF);
		messageLength[3] = (byte) (bits>>24&0xFF);
		messageLength[4] = (byte) (bits>>32&0xFF);
		messageLength[5] = (byte) (bits>>40&0xFF);

		messageLength[6] = (byte) (bits>>48&0xFF);
		messageLength[7] = (byte) (bits>>56);

		// message length in bits, big-endian
		paddedMessageBytes[i++] = messageLength[7];
		paddedMessageBytes[i++] = messageLength[6];

		paddedMessageBytes[i++] = messageLength[5];
		paddedMessageBytes[i++] = messageLength[4];
		paddedMessageBytes[i++] = messageLength[3];
		paddedMessageBytes[i++] = messageLength[2];
		paddedMessageBytes[i++] = messageLength[1];
		paddedMessageBytes[i] = messageLength[0];

		return paddedMessageBytes;
	}

	/**
	 * choose(x, y, z) = x&y ⊕ ~x&z
	 */
	private static int choose(int x, int y, int z) {
		// For each bit, takes y where x is 1 and z where x is 0. For example, x=0xF0, y=0xAA,
		// z=0x55 gives 0xA5.
		return ((x&y) ^ ((~x)&z));
	}

	private static int parity(int x, int y, int z) {
		// Each result bit is 1 when an odd number of the three inputs have that bit set.
		return (x^y^z);
	}

	private static int majority(int x, int y, int z) {
		// Each result bit is the value held by at least two of the three inputs.
		return ((x&y)^(x&z)^(y&z));
	}

	private static int rotateLeft(int x, int n) {
		// The unsigned shift carries the top bits to the bottom. For example,
		// rotateLeft(0x80000001, 1) = 0x00000003. The callers use n of 1, 5 and 30.
		return ((x<<n)|(x>>>(32-n)));
	}

	/**
	 * transform the block held in schedule
	 */
	private void compress() {
		//Step 3: compute additional data
		for (int t = 16; t <= 79; t++) {
			// Processes one block. It expects schedule[0..15] to already hold the block's words
			// and hashState to hold the running value. Because the schedule is zeroed at the end,
			// those words must be reloaded before the next call.
			this.schedule[t] = Sha1Digest.rotateLeft((this.schedule[t-3] ^ this.schedule[t-8] ^ this.schedule[t-14] ^ this.schedule[t-16]), 1);
		}

		//Step 4: Use hash state to set word state for this iteration
		int[] input = new int[5];
		for (int w = 0; w < input.length; w++) {
			input[w] = this.hashState[w];
		}

		//Step 5: iterate over t values to set each word
		for (int t = 0; t <= 19; t++) {
			int temp = rotateLeft(input[0], 5) + choose(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x5a827999;
			input[4] = input[3];
			input[3] = input[2];
			input[2] = rotateLeft(input[1], 30);
			input[1] = input[0];
			input[0] = temp;
		}

		for (int t = 20; t <= 39; t++) {
			int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x6ed9eba1;
			input[4] = input[3];
			input[3] = input[2];
			input[2] = rotateLeft(input[1], 30);
			input[1] = input[0];
			input[0] = temp;
		}

		for (int t = 40; t <= 59; t++) {
			int temp = rotateLeft(input[0], 5) + majority(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x8f1bbcdc;
			input[4] = input[3];
			input[3] = input[2];
			input[2] = rotateLeft(input[1], 30);
			input[1] = input[0];
			input[0] = temp;
		}

		for (int t = 60; t <= 79; t++) {
			int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0xca62c1d6;
			input[4] = input[3];
			input[3] = input[2];
			input[2] = rotateLeft(input[1], 30);
			input[1] = input[0];
			input[0] = temp;
		}

		//Step 6: Update hash state
		for (int w = 0; w < input.length; w++) {
			hashState[w] = hashState[w] + input[w];
		}

		//Step 7: Set all words to zero
		for (int w = 0; w < schedule.length; w++) {
			schedule[w] = 0;
		}
	}

	private static int readInt(byte[] bytes, int initialIndex) {
		// Reads four bytes starting at initialIndex as one big-endian int. initialIndex+3 must lie
		// inside the array.
		int a = (bytes[initialIndex]&0xFF) << 24;
		int b = (bytes[initialIndex+1]&0xFF) << 16;
		int c = (bytes[initialIndex+2]&0xFF) << 8;
		int d = (bytes[initialIndex+3]&0xFF);
		return a | b | c | d;
	}

	/**
	 * Writes source as four big-endian bytes. For example, 0x67452301 becomes 67 45 23 01.
	 */
	private static void writeInt(int source, byte[] bytes, int startIndex) {
		bytes[startIndex] = (byte)(source >>> 24); //a
		bytes[startIndex+1] = (byte)(source >>> 16); //b
		bytes[startIndex+2] = (byte)(source >>> 8); //c
		bytes[startIndex+3] = (byte)(source);
	}

	private static String toHex(byte b) {
		char hex1;
		char hex2;
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

		int value = b;
		// Without this mask, a negative byte such as -1 would stay -1, and % 16 would then produce
		// a negative array index.
		value = value & 0xff; // get only the 8 bits corresponding to the byte
		// The low hex digit is the remainder of the value after dividing by 16
		hex2 = hexDigits[value % 16];
		// the high hex digit is the value shifted right by four bits
		value = value >>> 4;
		// For example, (byte) 0xAF gives value 175: 175 % 16 = 15 gives 'F', and 175 >>> 4 = 10
		// gives 'A', so the result is "AF".
		hex1 = hexDigits[value % 16];
		char[] hexCharArray = {hex1, hex2};

		String hexBString = new String(hexCharArray);
		return hexBString;
	}

	/**
	 * Two uppercase hex characters per byte, so a 20-byte digest becomes 40 characters and an
	 * empty array becomes "".
	 */
	private static String bytesToHex(byte[] bytes) {
		String s = "";

		for (int i = 0; i < bytes.length; i++) {
			s += Sha1Digest.toHex(bytes[i]);
		}

		return s;
	}

	/**
	 * Allocates the work arrays once, so every digest call on this instance reuses and overwrites
	 * them.
	 */
	public Sha1Digest() {
		this.hashState = new int[5];
		this.schedule = new int[80];
	}

	/**
	 * 编码与hash
	 * @param messageBytes
	 * @return hashBytes 20
	 */
	private byte[] digest(byte[] messageBytes) {
		// reset hash state
		for (int w = 0; w < this.hashState.length; w++) {
			// Copying from initialState on every call lets one instance hash several messages in
			// turn without carrying over a previous result.
			this.hashState[w] = initialState[w];
		}

		//Step 1: add padding
		byte[] paddedMessageBytes;
		long bits = 8L * messageBytes.length;
		int mod = messageBytes.length % 64;
		int fillZeros = 0;
		int newLength = 0;

		// When mod is 56 there is no room for the 8 length bytes. A 56-byte message therefore
		// becomes 56+1+63+8 = 128 bytes, the same result the else formula would give.
		if(mod < 56) {
			fillZeros = 56-1-mod;
			newLength = messageBytes.length - mod + 64;
		} else if (mod == 56) {
			fillZeros = 64-1;
			newLength = messageBytes.length + 8 + 64;
		} else {
			fillZeros = 64-mod+56-1;
			newLength = messageBytes.length+64-mod+64;
		}

		paddedMessageBytes = new byte[newLength];
		int i;
		for (i = 0; i < messageBytes.length; i++) {
			paddedMessageBytes[i] = messageBytes[i];
		}
		paddedMessageBytes[i++] = (byte) 0x80;

		for (int j = 0; j < fillZeros; j++) {
			paddedMessageBytes[i++] = 0;
		}

		byte[] messageLength = new byte[8];
		messageLength[0] = (byte) (bits&0xFF);
		messageLength[1] = (byte) (bits>>8&0xFF);

		messageLength[2] = (byte) (bits>>16&0xFF);
		messageLength[3] = (byte) (bits>>24&0xFF);
		messageLength[4] = (byte) (bits>>32&0xFF);
		messageLength[5] = (byte) (bits>>40&0xFF);

		messageLength[6] = (byte) (bits>>48&0xFF);
		messageLength[7] = (byte) (bits>>56);

		// message length in bits, big-endian
		paddedMessageBytes[i++] = messageLength[7];
		paddedMessageBytes[i++] = messageLength[6];

		paddedMessageBytes[i++] = messageLength[5];
		paddedMessageBytes[i++] = messageLength[4];
		paddedMessageBytes[i++] = messageLength[3];
		paddedMessageBytes[i++] = messageLength[2];
		paddedMessageBytes[i++] = messageLength[1];
		paddedMessageBytes[i] = messageLength[0];

		//每次处理16个单词，即64个字节
		for (i = 0; i < paddedMessageBytes.length/64; i++) {
			//Step 2: set schedule words
			for (int t = 0; t < 16; t++) {
				// Block i starts at byte i*64, and word t sits 4*t bytes further on.
				this.schedule[t] = ((paddedMessageBytes[i*64 + t*4]&0xff) << 24) | ((paddedMessageBytes[i*64 + t*4+1]&0xff) << 16) | ((paddedMessageBytes[i*64 + t*4+2]&0xff) << 8) | (paddedMessageBytes[i*64 + t*4+3]&0xff);
			}

			//Step 3: extend 循环左移，并将起始高位补至尾部
			for (int t = 16; t <= 79; t++) {
				this.schedule[t] = Sha1Digest.rotateLeft((this.schedule[t-3] ^ this.schedule[t-8] ^ this.schedule[t-14] ^ this.schedule[t-16]), 1);
			}

			//Step 4: Use hash state to set word state for this iteration
			int[] input = new int[5];
			for (int w = 0; w < input.length; w++) {
				input[w] = this.hashState[w];
			}

			//Step 5: iterate over t values to set each word
			for (int t = 0; t <= 19; t++) {
				// The 20-round groups differ only in the mixing function and constant: choose for
				// rounds 0..19, parity for 20..39, majority for 40..59, and parity again for
				// 60..79.
				int temp = rotateLeft(input[0], 5) + choose(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x5a827999;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 20; t <= 39; t++) {
				int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x6ed9eba1;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 40; t <= 59; t++) {
				int temp = rotateLeft(input[0], 5) + majority(input[1], input[2], input[3]) + input[4] + schedule[t] + 0x8f1bbcdc;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			for (int t = 60; t <= 79; t++) {
				int temp = rotateLeft(input[0], 5) + parity(input[1], input[2], input[3]) + input[4] + schedule[t] + 0xca62c1d6;
				input[4] = input[3];
				input[3] = input[2];
				input[2] = rotateLeft(input[1], 30);
				input[1] = input[0];
				input[0] = temp;
			}

			//Step 6: Update hash state
			for (int w = 0; w < input.length; w++) {
				hashState[w] = hashState[w] + input[w];
			}

			//Step 7: Set all words to zero
			for (int w = 0; w < schedule.length; w++) {
				schedule[w] = 0;
			}
		}
		// Five hash words at four bytes each give the 20-byte digest, in word order and with each
		// word big-endian.
		byte[] hash = new byte[5 * 4];

		for (int w = 0; w < hashState.length; w++) {
			writeInt(hashState[w], hash, w*4);
		}

		return hash;
	}

	/**
	 * Hashes data and returns 40 uppercase hex characters.
	 */
	private String hexDigest(byte[] data) {
		byte[] sum = digest(data);

		String s = "";

		for (int i = 0; i < sum.length; i++) {
			s += Sha1Digest.toHex(sum[i]);
		}

		return s;
	}

	private static void printSampleHash() {
		final String sample = "!3EsXVz.]2j-y72c1";
		System.out.println(sample);
		Sha1Digest t = new Sha1Digest();
		// getBytes() uses the platform default charset, so for any characters outside ASCII the
		// bytes, and therefore the printed hash, depend on that setting.
		byte[] digest = t.digest(sample.getBytes());
		System.out.println(Sha1Digest.bytesToHex(digest));
	}

}
