package com.evritor.workform.utils;

import java.nio.charset.Charset;

/**
 * Spelling used for sorting and search: letters and digits as they are (lower case), each
 * Chinese character by the initial of its pinyin, found from its GB2312 position (the first-level
 * characters are ordered by pinyin).
 */
public class CharacterParser {
    private static final CharacterParser sInstance = new CharacterParser();
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
            3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private final Charset gb2312 = Charset.forName("GB2312");

    public static CharacterParser getInstance() {
        return sInstance;
    }

    public String getSpelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c < 128) {
                sb.append(Character.toLowerCase(c));
                continue;
            }
            byte[] b = String.valueOf(c).getBytes(gb2312);
            if (b.length == 2) {
                int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
                for (int i = 0; i < LETTERS.length(); i++) {
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        sb.append(LETTERS.charAt(i));
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }
}
