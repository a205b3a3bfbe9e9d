/*
 * Builds localized texts from resource string arrays whose lines have the form "key|value".
 * Country codes and library language codes select comma-separated language codes. These are
 * merged, deduplicated and turned into display names through another array. The subscription
 * methods then pass the names to a format string, sometimes with a remaining count. Selected code
 * lists are memoized per exact code in two static maps that are never cleared, so the selection
 * arrays are scanned only once per code.
 */
package com.lanvivan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanvivan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalizedStringsResolver {

    /**
     * split takes a regular expression, so the pipe is escaped; a limit of 2 splits only at the
     * first pipe.
     */
    private static final String MAIN_SEPARATOR = "\\|";
    private static final String SECONDARY_SEPARATOR = ",";
    private static final String OTHER = "other";
    /**
     * The premium texts subtract the number of shown languages from this count, so three names
     * leave 9.
     */
    private static final int LANVIVAN_LIBRARY_LANGUAGES_COUNT = 12;

    /**
     * These are plain HashMaps without synchronization, shared by all callers.
     */
    private static final Map<String, List<String>> CACHED_SUBSCRIPTION_COUNTRY_CODE_TO_LANGUAGES = new HashMap<>(0);
    private static final Map<String, List<String>> CACHED_LIBRARY_LANGUAGE_CODE_TO_LANGUAGES = new HashMap<>(0);

    /**
     * Gets the localized search no results string for a language
     *
     * @param languageCode language code
     * @param context      for access resources
     * @return a localized string, or NULL if no string found in resources
     */
    @Nullable
    public static String getNoResultsOnLanguageString(Context context, @NonNull String languageCode) {
        // Codes compare case-insensitively and the text after the first pipe is returned as is; a
        // matching line without a pipe throws ArrayIndexOutOfBoundsException.
        String searchLanguageCode = languageCode.toLowerCase(Locale.ROOT);
        for (String nextLanguageLine : context.getResources().getStringArray(R.array.no_results_on_language)) {
            String[] nextSeparatedLanguages = nextLanguageLine.split(MAIN_SEPARATOR, 2);
            String nextLanguageCode = nextSeparatedLanguages[0].toLowerCase(Locale.ROOT);
            if (nextLanguageCode.equals(searchLanguageCode)) {
                return nextSeparatedLanguages[1];
            }
        }
        return null;
    }

    @NonNull
    public static String getPremiumSubscriptionText(Context context,
                                                    @StringRes int textResId,
                                                    @NonNull String countryCode,
                                                    @NonNull String libraryLanguageCode) {
        List<String> uniqueBooksLanguages = getUniqueBooksLanguagesFor(context, countryCode, libraryLanguageCode);
        // Names are joined with a comma and a space before formatting.
        return context.getString(textResId, TextUtils.join(", ", uniqueBooksLanguages),
                LANVIVAN_LIBRARY_LANGUAGES_COUNT
                        - uniqueBooksLanguages.size());
    }

    @NonNull
    public static String getStandardSubscriptionText(Context context, @StringRes int textResId, @NonNull String countryCode) {
        // No library language is passed, so only the country's languages are listed.
        return context.getString(textResId, TextUtils.join(", ", getUniqueBooksLanguagesFor(context, countryCode)));
    }

    @NonNull
    public static String getTrialPremiumSubscriptionText(Context context,
                                                         @StringRes int textResId,
                                                         @NonNull String countryCode,
                                                         @NonNull String libraryLanguageCode) {
        List<String> uniqueBooksLanguages = getUniqueBooksLanguagesFor(context, countryCode, libraryLanguageCode);
        return context.getString(textResId, TextUtils.join(", ", uniqueBooksLanguages),
                LANVIVAN_LIBRARY_LANGUAGES_COUNT
                        - uniqueBooksLanguages.size());
    }

    @NonNull
    public static List<String> getUniqueBooksLanguagesFor(Context context, @NonNull String countryCode) {
        // Delegates with a null library code, which skips the merge step.
        return getUniqueBooksLanguagesFor(context, countryCode, null);
    }

    /**
     * Select languages codes from resource lines of the form "CODES|languages",
     * both parts separated by commas
     */
    @NonNull
    private static List<String> selectLangCodes(@NonNull String languageCode, @NonNull String[] languages) {
        // The code is uppercased, so lines must list codes in uppercase to match. A line starting
        // with "other" counts only if no earlier line matched, so it must follow the specific
        // lines to act as a fallback. With the lines "US,CA|en,fr" and then "other|en", "us"
        // yields [en, fr] and "de" yields [en].
        String targetLanguageCode = languageCode.toUpperCase(Locale.ROOT);
        List<String> selectedLanguages = new ArrayList<>();
        for (String line : languages) {
            String[] countriesAndLanguages = line.split(MAIN_SEPARATOR, 2);
            Pair<List<String>, List<String>> splittedCountriesAndLanguages = Pair.create
                    (Arrays.asList(countriesAndLanguages[0].split(SECONDARY_SEPARATOR)),
                            Arrays.asList(countriesAndLanguages[1].split(SECONDARY_SEPARATOR)));
            // Every matching line adds its codes, so a code that appears on several lines collects
            // all of their codes, duplicates included.
            if (splittedCountriesAndLanguages.first.contains(targetLanguageCode) ||
                    (splittedCountriesAndLanguages.first.get(0).equals(OTHER) && selectedLanguages.isEmpty())) {
                selectedLanguages.addAll(splittedCountriesAndLanguages.second);
            }
        }
        return selectedLanguages;
    }

    /**
     * Gets the names of the books languages for a country, extended by the languages of a library language
     *
     * @param countryCode         country code
     * @param libraryLanguageCode library language code, may be empty
     * @param context             for access resources
     * @return a list of language names
     */
    @NonNull
    private static List<String> getUniqueBooksLanguagesFor(Context context, @NonNull String countryCode, @Nullable String libraryLanguageCode) {
        List<String> allLanguages = new ArrayList<>();
        Map<String, List<String>> cacheSubscriptionCountry = CACHED_SUBSCRIPTION_COUNTRY_CODE_TO_LANGUAGES;
        // An unmatched code caches an empty list, which is not null, so that code is not looked up
        // again.
        if (cacheSubscriptionCountry.get(countryCode) == null) {
            cacheSubscriptionCountry.put(countryCode, selectLangCodes(countryCode, context.getResources().
                    getStringArray(R.array.books_languages_by_country)));
        }
        // Country codes keep their order and any duplicates; only library codes that are already
        // present are skipped.
        allLanguages.addAll(cacheSubscriptionCountry.get(countryCode));
        if (!TextUtils.isEmpty(libraryLanguageCode)) {
            List<String> libraryLanguages = new ArrayList<>();
            Map<String, List<String>> cacheLibraryLanguage = CACHED_LIBRARY_LANGUAGE_CODE_TO_LANGUAGES;
            if (cacheLibraryLanguage.get(libraryLanguageCode) == null) {
                cacheLibraryLanguage.put(libraryLanguageCode, selectLangCodes(libraryLanguageCode, context.getResources().
                        getStringArray(R.array.books_languages_by_library_language)));
            }
            libraryLanguages.addAll(cacheLibraryLanguage.get(libraryLanguageCode));
            for (String nextLanguage : libraryLanguages) {
                if (!allLanguages.contains(nextLanguage)) {
                    allLanguages.add(nextLanguage);
                }
            }
        }

        // Map codes to language names
        HashMap<String, String> languages = new HashMap<>();
        // The name table is rebuilt from resources on every call; codes without a name are
        // dropped, and a line without a pipe throws.
        for (String line : context.getResources().
                getStringArray(R.array.books_languages)) {
            String[] codeAndLanguage = line.split(MAIN_SEPARATOR, 2);
            languages.put(codeAndLanguage[0], codeAndLanguage[1]);
        }

        List<String> languageList = new ArrayList<>();
        for (String nextLanguageCode : allLanguages) {
            String language = languages.get(nextLanguageCode);
            if (language != null) {
                languageList.add(language);
            }
        }

        return languageList;
    }
}
