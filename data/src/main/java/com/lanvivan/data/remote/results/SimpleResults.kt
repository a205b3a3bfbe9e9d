package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.CommentModel
import com.lanvivan.data.remote.model.ImpressionModel
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.model.ReadingAchievementModel
import com.lanvivan.data.remote.model.SyncStateModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.data.mapper.PurchaseResultStatusMapper
import com.lanvivan.domain.model.payment.PaymentResult

data class AudiobookResult(val audiobook: AudiobookModel) : Result()

/**
 * The list is null, not empty, when the response leaves it out, so readers need a fallback such as
 * orEmpty().
 */
data class AudiobooksResult(val audiobooks: List<AudiobookModel>? = null) : Result()

data class CommentResult(val comment: CommentModel) : Result()

data class ImpressionResult(val impression: ImpressionModel) : Result()

/**
 * ImpressionStoreRemote turns a null list into an empty one through orEmpty().
 */
data class ImpressionsResult(val impressions: List<ImpressionModel>? = null) : Result()

data class QuoteResult(val quote: QuoteModel) : Result()

data class QuotesResult(val quotes: List<QuoteModel>) : Result()
/** A user's quotes, one group a book. */
data class QuoteGroupsResult(val quotes: List<QuoteModel.Group>) : Result()

data class UserProfileResult(val user: UserProfileModel) : Result()

/**
 * Unlike the nullable lists above, a missing users list defaults to empty.
 */
data class UsersProfileResult(val users: List<UserProfileModel> = emptyList()) : Result()

data class UserCountersResult(val counters: UserProfileModel.Counters? = null) : Result()

data class RegisteredResult(val registered: Boolean, val userpic: String? = null) : Result()

data class PartnerTextsResult(val texts: List<String>) : Result()

/**
 * url falls back to link, so LinkResult("x") has both fields equal to "x".
 */
data class LinkResult(val link: String, val url: String = link) : Result()

data class ImageUrlResult(val imageUrl: String = "") : Result()

data class ReadingAchievementsResult(val achievements: List<ReadingAchievementModel>) : Result()

data class SyncStateResult(val syncState: SyncStateModel) : Result()

data class AgreementResult(val text: String? = null) : Result()

data class AdditionalUserInfoResult(val additionalInfo: String? = null) : Result()

data class DetectCountryTestProductResult(val product: String) : Result()

data class StripePublicKeyResult(val publicKey: String) : Result()

/** A story's books: each item holds the book it shows. */
data class FeedStoryBooksResult(val items: List<Item>) : Result() {
    data class Item(val book: BookModel? = null)
}

/** A short-lived token for requests made before sign-in, with its lifetime in Unix seconds. */
data class TemporaryTokenResult(val token: Token? = null) : Result() {
    data class Token(val header: String, val value: String, val expireAfterUnix: Long, val timeUnix: Long)
}

data class EncryptionKeyResult(val secret: String, val algorithm: String, val iv: String) : Result()

/**
 * Unlike the classes around it, this does not extend Result, and both paths stay null unless they
 * are given.
 */
data class UrisResult(val image: String? = null, val path: String? = null)

/** A card payment's outcome: its status, and the error message when it failed. */
data class StripePaymentResult(val status: String, val errorMessage: String? = null) : Result()

/** The hashes of the good news that a special offer brings. */
data class SpecialOfferResult(val goodNewsHashes: List<String> = emptyList()) : Result()

/**
 * The raw status string goes through PurchaseResultStatusMapper.parseStatus, while errorMessage
 * passes through unchanged, null included. PaymentRepositoryImpl calls this for both Stripe steps.
 */
fun StripePaymentResult.toDomain(): PaymentResult = PaymentResult(PurchaseResultStatusMapper.parseStatus(status), errorMessage)
