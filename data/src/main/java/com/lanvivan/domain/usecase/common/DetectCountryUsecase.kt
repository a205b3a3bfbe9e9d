/*
 * Maps a test product's price to a country code. The repository supplies the test product id, and
 * the caller's function turns that id into a price. That price is then looked up in a table of
 * alternating price strings and two-letter country codes. A price equal to
 * UNDEFINED_COUNTRY_PRICE, or one not in the table, yields null with a warning, and errors from
 * either step are logged and passed on.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class DetectCountryUsecase
@Inject
constructor(
        private val repository: CommonRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    // priceOfTestProduct is called once per subscription with the id from the repository, and its
    // Int? result is all the lookup sees.
    fun detectCountry(priceOfTestProduct: (String) -> Single<Int?>): Single<String?> {

        return repository.getDetectCountryTestProductId()
                .flatMap { priceOfTestProduct(it) }

                .map { price ->

                    val infoPriority = Logger.Priority.INFO
                    if (infoPriority >= Logger.minPriority) {
                        Logger.log(infoPriority, TAG, "execute(): price = $price", null)
                    }

                    // Comparison is done on strings, so a null price becomes "null". That matches
                    // neither the undefined marker nor any table entry, so it falls through to the
                    // unknown-price branch and returns null.
                    val priceString = price.toString()

                    if (UNDEFINED_COUNTRY_PRICE == priceString) {
                        val warningPriority = Logger.Priority.WARNING
                        if (warningPriority >= Logger.minPriority) {
                            Logger.log(warningPriority, TAG, "execute(): undefined country", null)
                        }
                        return@map null
                    }

                    // The getter builds a new array on every read, so it is read once into a local
                    // here rather than on each loop pass.
                    val pricesCountries = priceCountryPairs

                    var i = 0
                    // Only even indexes hold prices, so the loop steps by two and takes the
                    // country at i + 1. The table must keep an even length, or a matching unpaired
                    // last price would read past the end. For example, a price of 3 matches at
                    // index 4 and returns "be", while a price of 10 has no entry and ends with
                    // null.
                    while (i < pricesCountries.size) {

                        if (pricesCountries[i] == priceString) {
                            return@map pricesCountries[i + 1]
                        }

                        i += 2
                    }

                    val warningPriority = Logger.Priority.WARNING
                    if (warningPriority >= Logger.minPriority) {
                        Logger.log(warningPriority, TAG, "execute(): unknown price", null)
                    }
                    return@map null
                }

                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute()", error)
                    }
                }
    }

    companion object {

        private const val TAG = "DetectCountryUsecase"

        /**
         * This is checked before the table lookup, so this price always maps to null even if it
         * were added to the table.
         */
        private const val UNDEFINED_COUNTRY_PRICE = "200"

        // Alternating test product price and country code
        private val priceCountryPairs: Array<String>
            get() {

                return arrayOf("1", "au",
                        "2", "at",
                        "3", "be",
                        "4", "bo",
                        "5", "bg",
                        "6", "ca",
                        "7", "cl",
                        "8", "co",
                        "9", "cr",
                        "11", "cy",
                        "12", "cz",
                        "13", "dk",
                        "14", "eg",
                        "15", "ee",
                        "16", "fi",
                        "17", "fr",
                        "18", "de",
                        "19", "gr",
                        "21", "hk",
                        "22", "hu",
                        "23", "in",
                        "24", "id",
                        "25", "ie",
                        "26", "il",
                        "27", "it",
                        "28", "jp",
                        "29", "lb",
                        "31", "lt",
                        "32", "lu",
                        "33", "my",
                        "34", "mx",
                        "35", "ma",
                        "36", "nl",
                        "37", "nz",
                        "38", "no",
                        "39", "pk",
                        "41", "pe",
                        "42", "ph",
                        "43", "pl",
                        "44", "pt",
                        "45", "ro",
                        "46", "ru",
                        "47", "sa",
                        "48", "sg",
                        "49", "sk",
                        "51", "si",
                        "52", "za",
                        "53", "kr",
                        "54", "es",
                        "55", "se",
                        "56", "ch",
                        "57", "tw",
                        "58", "th",
                        "59", "tr",
                        "61", "ua",
                        "62", "ae",
                        "63", "gb",
                        "64", "us",
                        "65", "vn")
            }
    }
}
