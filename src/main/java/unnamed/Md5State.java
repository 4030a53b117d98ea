package unnamed;

/**
 * The running state of an MD5 digest.
 */
final class Md5State {
	/**
	 * The four words of the hash, starting from MD5's initial values.
	 */
	int[] state = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
	/**
	 * The number of bytes fed so far.
	 */
	long count;
	/**
	 * Bytes waiting for a full 64-byte block.
	 */
	byte[] buffer = new byte[64];

	/**
	 * Create a fresh state.
	 */
	Md5State() {
	}

	/**
	 * Create a copy of the given state.
	 *
	 * @param  from  The state to copy.
	 */
	Md5State(Md5State from) {
		// The arrays are copied into this state's own arrays, so updating the copy leaves the
		// source unchanged.
		System.arraycopy(from.state, 0, state, 0, 4);
		System.arraycopy(from.buffer, 0, buffer, 0, 64);
		count = from.count;
	}
}
