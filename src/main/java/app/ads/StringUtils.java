/*
 * Holds two text helpers. hash32 folds a string's UTF-8 bytes into a 32-bit int: it mixes
 * four-byte blocks, then a tail of up to three bytes, then the length, and finishes with shift and
 * multiply steps. splitWords scans code points once and gathers runs of letters, digits and
 * combining marks into words. Each letter from the listed East Asian blocks becomes its own word,
 * and all other characters act as separators and are dropped.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class StringUtils {
    public static int hash32(String input) {
        byte[] nameBytes;
        try {
            // Encoding by name can throw a checked exception, so the platform default encoding is
            // used as a fallback.
            nameBytes = input.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            nameBytes = input.getBytes();
        }

        int i = 0;
        int len = nameBytes.length;
        int h1 = 0;
        // Rounds the length down to a multiple of 4. For example, 7 bytes give 4: one full block,
        // with the other 3 bytes handled as the tail.
        int alignedLen = len & -4;
        int k;

        while (i < alignedLen) {
            // Assembles each block little-endian, with byte i lowest. The top byte needs no mask,
            // because shifting it by 24 drops its sign-extended bits.
            int k2 = (nameBytes[i] & 255)
                    | ((nameBytes[i + 1] & 255) << 8)
                    | ((nameBytes[i + 2] & 255) << 16)
                    | (nameBytes[i + 3] << 24);

            // Multiplies the block, rotates it left 15 and multiplies again, then folds it into
            // h1. h1 is then rotated left 13, multiplied by 5 and a constant is added. All
            // products wrap as Java ints do.
            k2 = (k2 * -862048943);
            h1 = (h1 ^ ((k2 << 15) | (k2 >>> 17)) * 461845907);
            h1 = ((h1 << 13) | (h1 >>> 19)) * 5 - 430675100;
            i += 4;
        }

        // A tail of 1 to 3 bytes is packed little-endian and mixed like a block, but h1 is not
        // rotated or multiplied afterwards. For example, a 2-byte input skips the block loop and
        // goes straight here.
        int remaining = len & 3;
        if (remaining == 0) {
            // do nothing
        } else if (remaining == 1) {
            k = (nameBytes[i] & 255) * -862048943;
            h1 ^= ((k << 15) | (k >>> 17)) * 461845907;
        } else if (remaining == 2) {
            k = (((nameBytes[i + 1] & 255) << 8) | (nameBytes[i] & 255)) * -862048943;
            h1 ^= ((k << 15) | (k >>> 17)) * 461845907;
        } else if (remaining == 3) {
            k = (((nameBytes[i + 2] & 255) << 16)
                    | ((nameBytes[i + 1] & 255) << 8)
                    | (nameBytes[i] & 255)) * -862048943;
            h1 ^= ((k << 15) | (k >>> 17)) * 461845907;
        }

        // Mixes in the byte length, then spreads the bits with xor-shift and multiply steps, so
        // inputs with different lengths diverge.
        int h = h1 ^ len;
        h = (h ^ (h >>> 16)) * -2048144789;
        h = (h ^ (h >>> 13)) * -1028477387;
        h = h ^ (h >>> 16);
        return h;
    }

    public static String[] splitWords(String input, boolean trimApostropheToLetter) {
        // Null input gives null, and an empty string gives an empty array.
        if (input == null) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        char[] chars = input.toCharArray();
        int inputLength = input.length();
        int start = 0;
        boolean inWord = false;
        int i = 0;
        while (i < inputLength) {
            int codePoint = Character.codePointAt(chars, i);
            int charCount = Character.charCount(codePoint);
            // Each letter in these blocks, or in the two extra code-point ranges, becomes a word
            // of one code point. For example, "ab中c" gives ab, 中 and c.
            if (Character.isLetter(codePoint) && (Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.BOPOMOFO
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.BOPOMOFO_EXTENDED
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_COMPATIBILITY
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.HANGUL_JAMO
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.HANGUL_SYLLABLES
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.HIRAGANA
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.KATAKANA
                    || Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS
                    || (codePoint >= 65382 && codePoint <= 65437)
                    || (codePoint >= 65441 && codePoint <= 65500))) {
                // Any word in progress is flushed first, so the output keeps input order.
                if (inWord) {
                    parts.add(new String(chars, start, i - start));
                    inWord = false;
                }
                parts.add(new String(chars, i, charCount));
            } else if (Character.isLetterOrDigit(codePoint)
                    || Character.getType(codePoint) == 6
                    || Character.getType(codePoint) == 8) {
                // Letters, digits, non-spacing marks (type 6) and combining spacing marks (type 8)
                // start or extend a word.
                if (!inWord) {
                    start = i;
                    inWord = true;
                }
            } else if (!trimApostropheToLetter || Character.charCount(codePoint) != 1 || Character.toChars(codePoint)[0] != '\'') {
                if (inWord) {
                    parts.add(new String(chars, start, i - start));
                    inWord = false;
                }
            } else if (!inWord) {
                start = i;
                inWord = true;
            }
            // Advances by the code point's char count, so a surrogate pair is read as one
            // character.
            i += charCount;
        }
        // Flushes a word that runs to the end of the input.
        if (inWord) {
            parts.add(new String(chars, start, i - start));
        }
        return parts.toArray(new String[parts.size()]);
    }
}
