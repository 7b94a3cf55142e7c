/*
 * Converts between byte arrays and Base64 text using two lookup tables built once in the static
 * initializer. ENCODE_TABLE maps the 6-bit values 0 to 63 to 'A'-'Z', 'a'-'z', '0'-'9', '+' and
 * '/', and DECODE_TABLE maps ASCII codes back, holding -1 for every other character. encode turns
 * each 3-byte block into four characters and pads a trailing 1 or 2 bytes with '='. decode first
 * squeezes whitespace out of the input, then reads the full quadruples and handles the last one on
 * its own so it can accept zero, one or two pad characters. Both methods return null on null
 * input, and decode also returns null on malformed input instead of throwing.
 */
package com.quanera.fye.manager.base64;

/**
 * Base64 encoder/decoder over the standard alphabet with '=' padding.
 */
public final class Base64Codec {

    private final static int BYTE_BITS = 8;
    /**
     * Shift binds after subtraction, so this is 1 << 7 = 128, the size of the ASCII range that
     * DECODE_TABLE covers.
     */
    private final static int ASCII_LIMIT = 1 << BYTE_BITS - 1;

    private final static int REMAINDER_16 = 16;

    private final static int BLOCK_BITS = BYTE_BITS * 3;
    private final static int GROUP_SIZE = 4;

    private static char PAD_CHAR = '=';

    private static final int ALPHABET_SIZE = 64;

    /**
     * Masks bit 7 of a byte promoted to int, so (b & SIGN_BIT) == 0 holds exactly for non-negative
     * bytes; encode uses this to tell whether a right shift dragged sign bits in.
     */
    private static final int SIGN_BIT = -1 << BYTE_BITS - 1; // -128

    /**
     * Indexed by character code below 128, filled in the static block and shared by decode and
     * isBase64Char.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        int i;
        // Every entry starts at -1, so any character not assigned below counts as invalid for
        // isBase64Char.
        for (i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Each range maps to a contiguous block of values: 'A'..'Z' to 0..25, 'a'..'z' to 26..51
        // and '0'..'9' to 52..61, so 'T' becomes 19.
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE is the inverse of DECODE_TABLE over the 64 valid values, so
        // ENCODE_TABLE[DECODE_TABLE[c]] == c for every alphabet character.
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        int j = 0;
        for (i = 26; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        j = 0;
        for (i = 52; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }

    /**
     * Returns null for a length not divisible by 4 after whitespace removal, a character outside
     * the alphabet, a misplaced '=', or nonzero leftover bits before padding, and returns an empty
     * array for input that is empty or only whitespace. Example: "TQ==" gives T=19 and Q=16, so
     * the byte is 19<<2 | 16>>4 = 77 ('M').
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        } else {
            char[] base64Data = encoded.toCharArray();
            // Compacts the char array in place, and only the first len entries are read afterward,
            // because the tail still holds the old characters.
            int len = stripWhitespace(base64Data);
            if (len % 4 != 0) {
                return null;
            } else {
                int numberQuadruple = len / 4;
                if (numberQuadruple == 0) {
                    return new byte[0];
                } else {
                    // Sized for full quadruples; if the last one carries padding, a shorter copy
                    // is returned instead.
                    byte[] decodedData = new byte[(numberQuadruple) * 3];
                    int encodedIndex = 0;
                    int dataIndex = 0;

                    int i0;
                    int i1;
                    int i2;
                    int i3;
                    byte b1;
                    // Every quadruple except the last must be four alphabet characters, and '='
                    // maps to -1, so it is rejected here; each group of four 6-bit values packs
                    // into three bytes.
                    for (i0 = 0; i0 < numberQuadruple - 1; ++i0) {
                        if (!isBase64Char(base64Data[encodedIndex])) {
                            return null;
                        }
                        char b01 = base64Data[encodedIndex++];

                        if (!isBase64Char(base64Data[encodedIndex])) {
                            return null;
                        }
                        char b02 = base64Data[encodedIndex++];

                        if (!isBase64Char(base64Data[encodedIndex])) {
                            return null;
                        }
                        char b03 = base64Data[encodedIndex++];

                        if (!isBase64Char(base64Data[encodedIndex])) {
                            return null;
                        }
                        char b04 = base64Data[encodedIndex++];

                        i1 = DECODE_TABLE[b01];
                        i2 = DECODE_TABLE[b02];
                        i3 = DECODE_TABLE[b03];
                        b1 = DECODE_TABLE[b04];

                        // For "TWFu" (19, 22, 5, 46): 19<<2|22>>4 = 77, (22<<4&0xf0)|(5>>2&0xf) =
                        // 97, and 5<<6|46 cast to byte = 110, giving "Man"; the byte cast drops
                        // the bits shifted above bit 7.
                        decodedData[dataIndex++] = (byte) (i1 << 2 | i2 >> 4);
                        decodedData[dataIndex++] = (byte) (i2 << 4 & 0xf0 | i3 >> 2 & 0xf);
                        decodedData[dataIndex++] = (byte) (i3 << 6 | b1);
                    }

                    // In the last quadruple the first two characters must be real alphabet
                    // characters; only the third and fourth may be '='.
                    if (!isBase64Char(base64Data[encodedIndex])) {
                        return null;
                    } else {
                        char c1 = base64Data[encodedIndex++];
                        if (!isBase64Char(base64Data[encodedIndex])) {
                            return null;
                        } else {
                            // i1 briefly holds the raw second character so it can index
                            // DECODE_TABLE; i2 and i3 then hold the 6-bit values of the first two
                            // characters.
                            i1 = base64Data[encodedIndex++];
                            i2 = DECODE_TABLE[c1];
                            i3 = DECODE_TABLE[i1];
                            char c3 = base64Data[encodedIndex++];
                            String c4 = base64Data[encodedIndex++] + "";
                            // Three cases follow: no padding gives three bytes, "==" gives one,
                            // and a character followed by '=' gives two; '=' followed by a
                            // character, or any invalid character, falls through to the final
                            // null.
                            if (isBase64Char(c3) && isBase64Char(c4.charAt(0))) {
                                b1 = DECODE_TABLE[c3];
                                byte b2 = DECODE_TABLE[c4.charAt(0)];
                                decodedData[dataIndex++] = (byte) (i2 << 2 | i3 >> 4);
                                decodedData[dataIndex++] = (byte) (i3 << 4 & 0xf0 | b1 >> 2 & 0xf);
                                decodedData[dataIndex++] = (byte) (b1 << 6 | b2);
                                return decodedData;
                            } else if (isPadChar(c3) && isPadChar(c4.charAt(0))) {
                                // With one output byte only the top two bits of the second value
                                // are used, so its low four bits must be zero; the result copies
                                // the i0 full groups and appends one byte at index i0*3.
                                if ((i3 & 0xf) != 0) {
                                    return null;
                                } else {
                                    byte[] tmp = new byte[i0 * 3 + 1];
                                    System.arraycopy(decodedData, 0, tmp, 0, i0 * 3);
                                    tmp[dataIndex] = (byte) (i2 << 2 | i3 >> 4);
                                    return tmp;
                                }
                            } else if (!isPadChar(c3) && isPadChar(c4.charAt(0))) {
                                b1 = DECODE_TABLE[c3];
                                // With two output bytes the third value contributes only its top
                                // four bits, so its low two bits must be zero; for example "TWE="
                                // gives 77 and 97.
                                if ((b1 & 0x3) != 0) {
                                    return null;
                                } else {
                                    byte[] tmp = new byte[i0 * 3 + 2];
                                    System.arraycopy(decodedData, 0, tmp, 0, i0 * 3);
                                    tmp[dataIndex++] = (byte) (i2 << 2 | i3 >> 4);
                                    tmp[dataIndex] = (byte) ((i3 & 0xf) << 4 | b1 >> 2 & 0xf);
                                    return tmp;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts every non-whitespace character left over the removed ones, keeping their order, and
     * returns how many remain; null gives 0.
     */
    private static int stripWhitespace(char[] source) {
        if (source == null) {
            return 0;
        }
        int n = source.length;
        int destNumber = 0;
        for (int i = 0; i < n; i++) {
            if (!isWhitespace(source[i])) {
                source[destNumber] = source[i];
                destNumber++;
            }
        }
        return destNumber;
    }

    /**
     * Checks the range first so that characters at or above 128 never index past the end of
     * DECODE_TABLE.
     */
    private static boolean isBase64Char(char c3) {
        return c3 < ASCII_LIMIT && DECODE_TABLE[c3] != -1;
    }

    /**
     * Returns null for null input and "" for an empty array; otherwise the output length is 4 *
     * ceil(n / 3), so 4 bytes give 8 characters.
     */
    public static String encode(byte[] readData) {

        if (readData == null) {
            return null;
        }

        int readN = readData.length, readIndex = 0, writeIndex = 0;
        final int bitN = BYTE_BITS * readN;
        if (bitN == 0) {
            return "";
        }

        // Because bitN is a multiple of 8, the remainder can only be 0, 8 or 16, meaning 0, 1 or 2
        // trailing bytes after blockN full blocks.
        final int remainingBitN = bitN % BLOCK_BITS, blockN = bitN / BLOCK_BITS;

        char[] encodedChar = new char[GROUP_SIZE * (remainingBitN != 0 ? blockN + 1 : blockN)];
        byte readByte1, readByte2, readByte3, writeByte1, writeByte2, writeByte3, writeByte4, byte4;
        int count = 0;
        while (count < blockN) {
            readByte1 = readData[readIndex++];
            readByte2 = readData[readIndex++];
            readByte3 = readData[readIndex++];

            writeByte4 = (byte) (readByte2 & 0xf);

            writeByte3 = (byte) (readByte1 & 0x3);

            // Java's >> sign-extends negative bytes, and XOR with 0xc0 turns the two copied sign
            // bits back to zero. For example, 0xF0 (-16) >> 2 is -4, and -4 ^ 0xc0 cast to byte is
            // 0x3C = 60, the same as an unsigned shift. The same trick with 0xf0 and 0xfc handles
            // the 4-bit and 6-bit shifts below.
            writeByte1 = (byte) ((readByte1 & SIGN_BIT) == 0 ? readByte1 >> 2
                    : (readByte1 >> 2) ^ 0xc0);

            writeByte2 = (byte) ((readByte2 & SIGN_BIT) == 0 ? readByte2 >> 4
                    : (readByte2 >> 4) ^ 0xf0);

            byte4 = (byte) ((readByte3 & SIGN_BIT) == 0 ? readByte3 >> 6
                    : (readByte3 >> 6) ^ 0xfc);

            count++;
            // The four characters take the top 6 bits of byte 1, then its low 2 bits joined with
            // the top 4 of byte 2, then the low 4 of byte 2 joined with the top 2 of byte 3, then
            // the low 6 of byte 3; "Man" gives indices 19, 22, 5 and 46, which is "TWFu".
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte1];
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte3 << 4 | writeByte2];
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte4 << 2 | byte4];
            encodedChar[writeIndex++] = ENCODE_TABLE[readByte3 & 0x3f];


        }


        // One leftover byte gives two characters, the second built from its low 2 bits moved to
        // the top of a 6-bit value, followed by two '='; "M" encodes to "TQ==".
        if (remainingBitN == BYTE_BITS) {
            readByte1 = readData[readIndex];

            writeByte3 = (byte) (readByte1 & 0x3);

            writeByte1 = (byte) ((readByte1 & SIGN_BIT) == 0 ? readByte1 >> 2
                    : (readByte1 >> 2) ^ 0xc0);

            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte1];
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte3 << 4];
            // The left index is evaluated and incremented before the right side runs, so this
            // writes '=' into both of the last two slots.
            encodedChar[writeIndex++] = encodedChar[writeIndex] = PAD_CHAR;
        } else if (remainingBitN == REMAINDER_16) {
            // Two leftover bytes give three characters plus one '='; the third character uses the
            // low 4 bits of byte 2 with two zero bits appended, so "Ma" encodes to "TWE=".
            readByte1 = readData[readIndex++];
            readByte2 = readData[readIndex];

            writeByte4 = (byte) (readByte2 & 0xf);
            writeByte3 = (byte) (readByte1 & 0x3);
            writeByte1 = (byte) ((readByte1 & SIGN_BIT) == 0 ? readByte1 >> 2
                    : (readByte1 >> 2) ^ 0xc0);
            writeByte2 = (byte) ((readByte2 & SIGN_BIT) == 0 ? readByte2 >> 4
                    : (readByte2 >> 4) ^ 0xf0);

            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte1];
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte3 << 4 | writeByte2];
            encodedChar[writeIndex++] = ENCODE_TABLE[writeByte4 << 2];
            encodedChar[writeIndex] = PAD_CHAR;
        }

        return new String(encodedChar);
    }


    /**
     * Only space, carriage return, newline and tab count; any other whitespace stays in the input
     * and makes decode return null.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}
