/*
 * Filters font indices by language and picks fallback fonts, using two fixed tables: fonts
 * excluded per language code and a fallback for each font.
 */
package com.lanvivan.utils;

import com.lanvivan.common.android.FontsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageToFontResolver {

    private static Map<String, List<Integer>> fontsToExclude = new HashMap<String, List<Integer>>(){{
        put("kk", Collections.singletonList(1));
        put("kz", Collections.singletonList(1));
        put("az", Arrays.asList(1, 3));
    }};

    private static Map<Integer, Integer> fallbackFonts = new HashMap<Integer, Integer>(){{
        put(3, 4);
        put(1, 2);
    }};

    /**
     * Returns indices from 0 to the font count minus one, less those excluded for the exact
     * language code; with five fonts, "az" gives [0, 2, 4], and an unknown code gives all five.
     */
    public static List<Integer> getAppropriateFonts(String langCode) {
        List<Integer> excluded = new ArrayList<>();
        for (int i = 0; i < FontsManager.getFontsCount(); i++) {
            if (fontsToExclude.containsKey(langCode)) {
                if (fontsToExclude.get(langCode).contains(i)) excluded.add(i);
            }
        }
        List<Integer> appropriate = new ArrayList<>();
        for (int i = 0; i < FontsManager.getFontsCount(); i++) {
            appropriate.add(i);
        }
        appropriate.removeAll(excluded);
        return appropriate;
    }

    public static Integer getFallbackFont(Integer fontFamily, String langCode) {
        // Fonts without an entry fall back to 2, which is also returned when the chosen fallback
        // is excluded; for "az", font 1 maps to 2 and font 3 maps to 4.
        Integer fallback = fallbackFonts.containsKey(fontFamily) ? fallbackFonts.get(fontFamily) : 2;

        if (fontsToExclude.get(langCode) != null) {
            if (fontsToExclude.get(langCode).contains(fallback)) {
                return 2;

            }
        }

        return fallback;
    }
}
