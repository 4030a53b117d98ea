/*
 * Hashes text fed through update with the four-round MD5 block function and renders part of the
 * result as a 16-character string. state holds the running byte count, a 64-byte buffer of pending
 * input and four chaining words; feed fills the buffer and runs transform on every complete
 * 64-byte block. hexDigest calls finish, which pads a second Md5State built from state, feeds the
 * bit length, caches it as finalState and returns its first two words as eight bytes; arrayToHex
 * maps each nibble through HEX_DIGITS. Any later feed clears finalState, so the next hexDigest
 * pads afresh.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Md5Digest {

  /**
   * Running state: chaining words, total bytes fed (count) and the pending partial block (buffer).
   */
  private Md5State state;
  /**
   * Padded state cached by the last finish; set back to null whenever more input is fed.
   */
  private Md5State finalState;

  /**
   * One 0x80 byte then zeros; finish feeds between 1 and 64 bytes of it so the padded length lands
   * on 56 mod 64.
   */
  private static byte[] PADDING = {(byte) 0x80, 0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0,
                                   0,           0, 0, 0, 0, 0, 0, 0};

  // digit table for the digest text; not the usual hex order
  private static final char[] HEX_DIGITS = {'7', '5', '1', '3', '9', '2', '8', '6', '0', '3', '4', '5', '8', '1', '7', '0'};

  /**
   * Starts a fresh running state and drops any cached result.
   */
  private synchronized void reset() {
    state = new Md5State();
    finalState = null;
  }

  public Md5Digest() {
    reset();
  }

  /**
   * Mixes one 64-byte block taken from block at offset into the four chaining words of md5State; x
   * is 16 ints of scratch space supplied by the caller, so feed allocates it once per call.
   */
  private void transform(Md5State md5State, byte[] block, int offset, int[] x) {
    int a = md5State.state[0];
    int b = md5State.state[1];
    int c = md5State.state[2];
    int d = md5State.state[3];

    // little-endian words of the 64-byte block
    x[0] = block[offset] & 255 | (block[offset + 1] & 255) << 8 | (block[offset + 2] & 255) << 16 | block[offset + 3] << 24;
    // The top byte is left unmasked because shifting it left by 24 discards its sign-extended
    // bits.
    x[1] = block[offset + 4] & 255 | (block[offset + 5] & 255) << 8 | (block[offset + 6] & 255) << 16 | block[offset + 7] << 24;
    x[2] = block[offset + 8] & 255 | (block[offset + 9] & 255) << 8 | (block[offset + 10] & 255) << 16 | block[offset + 11] << 24;
    x[3] = block[offset + 12] & 255 | (block[offset + 13] & 255) << 8 | (block[offset + 14] & 255) << 16 | block[offset + 15] << 24;
    x[4] = block[offset + 16] & 255 | (block[offset + 17] & 255) << 8 | (block[offset + 18] & 255) << 16 | block[offset + 19] << 24;
    x[5] = block[offset + 20] & 255 | (block[offset + 21] & 255) << 8 | (block[offset + 22] & 255) << 16 | block[offset + 23] << 24;
    x[6] = block[offset + 24] & 255 | (block[offset + 25] & 255) << 8 | (block[offset + 26] & 255) << 16 | block[offset + 27] << 24;
    x[7] = block[offset + 28] & 255 | (block[offset + 29] & 255) << 8 | (block[offset + 30] & 255) << 16 | block[offset + 31] << 24;
    x[8] = block[offset + 32] & 255 | (block[offset + 33] & 255) << 8 | (block[offset + 34] & 255) << 16 | block[offset + 35] << 24;
    x[9] = block[offset + 36] & 255 | (block[offset + 37] & 255) << 8 | (block[offset + 38] & 255) << 16 | block[offset + 39] << 24;
    x[10] = block[offset + 40] & 255 | (block[offset + 41] & 255) << 8 | (block[offset + 42] & 255) << 16 | block[offset + 43] << 24;
    x[11] = block[offset + 44] & 255 | (block[offset + 45] & 255) << 8 | (block[offset + 46] & 255) << 16 | block[offset + 47] << 24;
    x[12] = block[offset + 48] & 255 | (block[offset + 49] & 255) << 8 | (block[offset + 50] & 255) << 16 | block[offset + 51] << 24;
    x[13] = block[offset + 52] & 255 | (block[offset + 53] & 255) << 8 | (block[offset + 54] & 255) << 16 | block[offset + 55] << 24;
    x[14] = block[offset + 56] & 255 | (block[offset + 57] & 255) << 8 | (block[offset + 58] & 255) << 16 | block[offset + 59] << 24;
    x[15] = block[offset + 60] & 255 | (block[offset + 61] & 255) << 8 | (block[offset + 62] & 255) << 16 | block[offset + 63] << 24;

    // Each step below adds a bit function of three registers, one message word and a constant to
    // the fourth register, rotates left by the shift shown (t << s | t >>> 32 - s) and adds the
    // next register; all arithmetic wraps mod 2^32.
    int t;
    // round 1
    a = ((t = a + ((b & c | ~b & d) + x[0] - 680876936)) << 7 | t >>> 25) + b;
    d = ((t = d + ((a & b | ~a & c) + x[1] - 389564586)) << 12 | t >>> 20) + a;
    c = ((t = c + ((d & a | ~d & b) + x[2] + 606105819)) << 17 | t >>> 15) + d;
    b = ((t = b + ((c & d | ~c & a) + x[3] - 1044525330)) << 22 | t >>> 10) + c;
    a = ((t = a + ((b & c | ~b & d) + x[4] - 176418897)) << 7 | t >>> 25) + b;
    d = ((t = d + ((a & b | ~a & c) + x[5] + 1200080426)) << 12 | t >>> 20) + a;
    c = ((t = c + ((d & a | ~d & b) + x[6] - 1473231341)) << 17 | t >>> 15) + d;
    b = ((t = b + ((c & d | ~c & a) + x[7] - 45705983)) << 22 | t >>> 10) + c;
    a = ((t = a + ((b & c | ~b & d) + x[8] + 1770035416)) << 7 | t >>> 25) + b;
    d = ((t = d + ((a & b | ~a & c) + x[9] - 1958414417)) << 12 | t >>> 20) + a;
    c = ((t = c + ((d & a | ~d & b) + x[10] - 42063)) << 17 | t >>> 15) + d;
    b = ((t = b + ((c & d | ~c & a) + x[11] - 1990404162)) << 22 | t >>> 10) + c;
    a = ((t = a + ((b & c | ~b & d) + x[12] + 1804603682)) << 7 | t >>> 25) + b;
    d = ((t = d + ((a & b | ~a & c) + x[13] - 40341101)) << 12 | t >>> 20) + a;
    c = ((t = c + ((d & a | ~d & b) + x[14] - 1502002290)) << 17 | t >>> 15) + d;
    b = ((t = b + ((c & d | ~c & a) + x[15] + 1236535329)) << 22 | t >>> 10) + c;

    // round 2
    a = ((t = a + ((b & d | c & ~d) + x[1] - 165796510)) << 5 | t >>> 27) + b;
    d = ((t = d + ((a & c | b & ~c) + x[6] - 1069501632)) << 9 | t >>> 23) + a;
    c = ((t = c + ((d & b | a & ~b) + x[11] + 643717713)) << 14 | t >>> 18) + d;
    b = ((t = b + ((c & a | d & ~a) + x[0] - 373897302)) << 20 | t >>> 12) + c;
    a = ((t = a + ((b & d | c & ~d) + x[5] - 701558691)) << 5 | t >>> 27) + b;
    d = ((t = d + ((a & c | b & ~c) + x[10] + 38016083)) << 9 | t >>> 23) + a;
    c = ((t = c + ((d & b | a & ~b) + x[15] - 660478335)) << 14 | t >>> 18) + d;
    b = ((t = b + ((c & a | d & ~a) + x[4] - 405537848)) << 20 | t >>> 12) + c;
    a = ((t = a + ((b & d | c & ~d) + x[9] + 568446438)) << 5 | t >>> 27) + b;
    d = ((t = d + ((a & c | b & ~c) + x[14] - 1019803690)) << 9 | t >>> 23) + a;
    c = ((t = c + ((d & b | a & ~b) + x[3] - 187363961)) << 14 | t >>> 18) + d;
    b = ((t = b + ((c & a | d & ~a) + x[8] + 1163531501)) << 20 | t >>> 12) + c;
    a = ((t = a + ((b & d | c & ~d) + x[13] - 1444681467)) << 5 | t >>> 27) + b;
    d = ((t = d + ((a & c | b & ~c) + x[2] - 51403784)) << 9 | t >>> 23) + a;
    c = ((t = c + ((d & b | a & ~b) + x[7] + 1735328473)) << 14 | t >>> 18) + d;
    b = ((t = b + ((c & a | d & ~a) + x[12] - 1926607734)) << 20 | t >>> 12) + c;

    // round 3
    a = ((t = a + ((b ^ c ^ d) + x[5] - 378558)) << 4 | t >>> 28) + b;
    d = ((t = d + ((a ^ b ^ c) + x[8] - 2022574463)) << 11 | t >>> 21) + a;
    c = ((t = c + ((d ^ a ^ b) + x[11] + 1839030562)) << 16 | t >>> 16) + d;
    b = ((t = b + ((c ^ d ^ a) + x[14] - 35309556)) << 23 | t >>> 9) + c;
    a = ((t = a + ((b ^ c ^ d) + x[1] - 1530992060)) << 4 | t >>> 28) + b;
    d = ((t = d + ((a ^ b ^ c) + x[4] + 1272893353)) << 11 | t >>> 21) + a;
    c = ((t = c + ((d ^ a ^ b) + x[7] - 155497632)) << 16 | t >>> 16) + d;
    b = ((t = b + ((c ^ d ^ a) + x[10] - 1094730640)) << 23 | t >>> 9) + c;
    a = ((t = a + ((b ^ c ^ d) + x[13] + 681279174)) << 4 | t >>> 28) + b;
    d = ((t = d + ((a ^ b ^ c) + x[0] - 358537222)) << 11 | t >>> 21) + a;
    c = ((t = c + ((d ^ a ^ b) + x[3] - 722521979)) << 16 | t >>> 16) + d;
    b = ((t = b + ((c ^ d ^ a) + x[6] + 76029189)) << 23 | t >>> 9) + c;
    a = ((t = a + ((b ^ c ^ d) + x[9] - 640364487)) << 4 | t >>> 28) + b;
    d = ((t = d + ((a ^ b ^ c) + x[12] - 421815835)) << 11 | t >>> 21) + a;
    c = ((t = c + ((d ^ a ^ b) + x[15] + 530742520)) << 16 | t >>> 16) + d;
    b = ((t = b + ((c ^ d ^ a) + x[2] - 995338651)) << 23 | t >>> 9) + c;

    // round 4
    a = ((t = a + ((c ^ (b | ~d)) + x[0] - 198630844)) << 6 | t >>> 26) + b;
    d = ((t = d + ((b ^ (a | ~c)) + x[7] + 1126891415)) << 10 | t >>> 22) + a;
    c = ((t = c + ((a ^ (d | ~b)) + x[14] - 1416354905)) << 15 | t >>> 17) + d;
    b = ((t = b + ((d ^ (c | ~a)) + x[5] - 57434055)) << 21 | t >>> 11) + c;
    a = ((t = a + ((c ^ (b | ~d)) + x[12] + 1700485571)) << 6 | t >>> 26) + b;
    d = ((t = d + ((b ^ (a | ~c)) + x[3] - 1894986606)) << 10 | t >>> 22) + a;
    c = ((t = c + ((a ^ (d | ~b)) + x[10] - 1051523)) << 15 | t >>> 17) + d;
    b = ((t = b + ((d ^ (c | ~a)) + x[1] - 2054922799)) << 21 | t >>> 11) + c;
    a = ((t = a + ((c ^ (b | ~d)) + x[8] + 1873313359)) << 6 | t >>> 26) + b;
    d = ((t = d + ((b ^ (a | ~c)) + x[15] - 30611744)) << 10 | t >>> 22) + a;
    c = ((t = c + ((a ^ (d | ~b)) + x[6] - 1560198380)) << 15 | t >>> 17) + d;
    b = ((t = b + ((d ^ (c | ~a)) + x[13] + 1309151649)) << 21 | t >>> 11) + c;
    a = ((t = a + ((c ^ (b | ~d)) + x[4] - 145523070)) << 6 | t >>> 26) + b;
    d = ((t = d + ((b ^ (a | ~c)) + x[11] - 1120210379)) << 10 | t >>> 22) + a;
    c = ((t = c + ((a ^ (d | ~b)) + x[2] + 718787259)) << 15 | t >>> 17) + d;
    b = ((t = b + ((d ^ (c | ~a)) + x[9] - 343485551)) << 21 | t >>> 11) + c;

    // Adding the block result to the previous words, rather than replacing them, chains each block
    // to all earlier ones.
    md5State.state[0] += a;
    md5State.state[1] += b;
    md5State.state[2] += c;
    md5State.state[3] += d;
  }

  /**
   * Appends length bytes of input to md5State, transforming every 64-byte block as it completes.
   */
  private void feed(Md5State md5State, byte[] input, int offset, int length) {
    this.finalState = null;
    if (length > input.length) {
      length = input.length;
    }

    // bufferIndex is how many bytes already wait in buffer, count mod 64. Example: count 60 and
    // length 10 give partLength 4; four bytes complete the buffer, which is transformed, the loop
    // from i = 4 finds no full block, and bytes 4 to 9 go to buffer 0 to 5, matching the new count
    // 70 mod 64 = 6.
    int bufferIndex = (int) (md5State.count & 63L);
    md5State.count += (long) length;
    int partLength = 64 - bufferIndex;

    int i;
    if (length >= partLength) {
      int[] words = new int[16];
      // An empty buffer needs no top-up, so partLength becomes 0 and whole blocks are taken
      // straight from input starting at index 0.
      if (partLength == 64) {
        partLength = 0;
      } else {
        for (int j = 0; j < partLength; j++) {
          md5State.buffer[j + bufferIndex] = input[j];
        }

        this.transform(md5State, md5State.buffer, 0, words);
      }

      // Stops once fewer than 64 bytes remain; those are kept in buffer for a later feed.
      for (i = partLength; i + 63 < length; i += 64) {
        this.transform(md5State, input, i, words);
      }

      bufferIndex = 0;
    } else {
      // Input too short to complete the buffer is only appended after the bytes already waiting
      // there.
      i = 0;
    }

    if (i < length) {
      int start = i;
      for (; i < length; i++) {
        md5State.buffer[bufferIndex + i - start] = input[i];
      }
    }
  }

  public final void update(String text, String unused) throws UnsupportedEncodingException {
    // ISO8859_1 yields one byte per character, so count is measured in characters.
    byte[] bytes = text.getBytes("ISO8859_1");
    int length = bytes.length;
    this.feed(this.state, bytes, 0, length);
  }

  // writes only the first two words
  private static byte[] toBytes(int[] words, int length) {
    // Each word is written least significant byte first: a word 0x04030201 becomes 01 02 03 04.
    byte[] bytes = new byte[8];
    int wordIndex = 0;

    for (int i = 0; i < 8; i += 4) {
      bytes[i] = (byte) words[wordIndex];
      bytes[i + 1] = (byte) (words[wordIndex] >>> 8);
      bytes[i + 2] = (byte) (words[wordIndex] >>> 16);
      bytes[i + 3] = (byte) (words[wordIndex] >>> 24);
      ++wordIndex;
    }

    return bytes;
  }

  private synchronized byte[] finish() {
    if (this.finalState == null) {
      Md5State copy = new Md5State(this.state);
      // The message length in bits is count * 8, split into low and high 32-bit words: count << 3
      // keeps the low word and count >> 29 the bits shifted out of it.
      int[] bitCount = new int[]{(int) (copy.count << 3), (int) (copy.count >> 29)};
      byte[] lengthBytes = toBytes(bitCount, 8);
      int index = (int) (copy.count & 63L);
      // Pads to 56 mod 64 so the eight length bytes end a block: count 3 takes 53 bytes to reach
      // 56, count 60 takes 60 to reach 120.
      int paddingLength = index < 56 ? 56 - index : 120 - index;

      // Padding and length are fed into copy, leaving the count held in state unchanged for later
      // updates.
      this.feed(copy, PADDING, 0, paddingLength);
      this.feed(copy, lengthBytes, 0, 8);
      this.finalState = copy;
    }
    // Only the first two chaining words reach the output, giving eight bytes.
    return toBytes(this.finalState.state, 8);
  }

  private char[] arrayToHex(byte[] bytes) {
    char[] chars = new char[bytes.length << 1];
    int charIndex = 0;

    for (int i = 0; i < bytes.length; i++) {
      // bytes[i] widens to a sign-extended int, and & 15 after >>> 4 keeps just the high nibble:
      // byte 0xA7 gives index 10, then 7 for the low nibble.
      chars[charIndex++] = HEX_DIGITS[bytes[i] >>> 4 & 15];
      chars[charIndex++] = HEX_DIGITS[bytes[i] & 15];
    }
    return chars;
  }

  /**
   * Calling this twice without further update returns the same string from the cached finalState.
   */
  public final String hexDigest() {
    return new String(this.arrayToHex(this.finish()));
  }
}
