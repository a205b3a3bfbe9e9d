/*
 * Declares the Retrofit requests for single books and their metadata and document files, and for
 * paged book lists by topic, bookshelf, user state, reading challenge, relation and publisher. It
 * also covers uploading books, the library cards that hold a user's state, progress and visibility
 * for a book, the wishlist, hiding, text extraction and reading reports. Most calls return RxJava
 * 1 types, but publisherBooks returns an RxJava 2 Single, so the client needs call adapters for
 * both.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.ReadingModel
import com.lanvivan.data.remote.results.BookMetadataResult
import com.lanvivan.data.remote.results.BookResult
import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.results.LibraryCardResponse
import com.lanvivan.data.remote.results.Result
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Completable
import rx.Single

interface BookRestApi {

    @GET("api/v5/books/{book_uuid}")
    fun book(@Path("book_uuid") uuid: String): Single<BookResult>

    @GET
    fun books(
        @Url url: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String?,
        @Query("order_direction") orderDirection: String
    ): Single<BooksResult>

    @GET("api/v5/topics/{topic_uuid}/books")
    fun indexTopicBooks(@Path("topic_uuid") uuid: String, @Query("page") page: Int, @Query("per_page") perPage: Int): Single<BooksResult>

    @GET("api/v5/books/{book_uuid}/metadata/v4")
    fun bookInfo(@Path("book_uuid") bookUuid: String): Single<BookMetadataResult>

    /** One file of a book's document, such as its OPF or a chapter, by its path in the document. */
    @GET("api/v5/documents/{document_uuid}/files/{path}")
    fun getDocumentContent(@Path("document_uuid") documentUuid: String, @Path("path", encoded = true) path: String): Single<ResponseBody>

    @GET("api/v5/bookshelves/{bookshelf_uuid}/books")
    fun indexBookshelfBooks(@Path("bookshelf_uuid") bookshelfUuid: String): Single<BooksResult>

    /**
     * Lists a user's books filtered by the state query. Every sort parameter here is non-null and
     * always sent, as it is in indexAllBooks on the sibling all path.
     */
    @GET("api/v5/users/{login}/books")
    fun indexBooks(
        @Path("login") login: String,
        @Query("state") state: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String
    ): Single<BooksResult>

    @GET("api/v5/users/{login}/books/all")
    fun indexAllBooks(
        @Path("login") login: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String
    ): Single<BooksResult>

    /**
     * The Int year is written into the path as its decimal digits, next to the login.
     */
    @GET("api/v5/users/{login}/reading_challenges/{year}/books")
    fun indexUserChallengeBooks(
        @Path("login") login: String,
        @Path("year") year: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Single<BooksResult>

    @GET("api/v5/books/{book_uuid}/related")
    fun relatedBooks(
        @Path("book_uuid") bookUuid: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String
    ): Single<BooksResult>

    /**
     * Returns io.reactivex.Single from RxJava 2 rather than rx.Single, so callers must compose it
     * with RxJava 2 operators.
     */
    @GET("api/v5/books/{book_uuid}/publisher_books")
    fun publisherBooks(
        @Path("book_uuid") bookUuid: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String,
        @Query("order_direction") orderDirection: String
    ): io.reactivex.Single<BooksResult>

    /**
     * One of three POSTs to api/v5/uploads. This form lists remote links, and each element is sent
     * as its own links[] field, so two links give links[]=a&links[]=b.
     */
    @FormUrlEncoded
    @POST("api/v5/uploads")
    fun uploadBookByUrl(@Field("visible_for_all") isVisibleForAll: Boolean, @Field("links[]") links: List<String>): Single<LibraryCardResponse?>

    /**
     * Multipart variant of the upload. The visible_for_all part goes through the configured
     * converter, and each file part in the list is added exactly as the caller built it, so the
     * caller sets its name and content type.
     */
    @Multipart
    @POST("api/v5/uploads")
    fun uploadBook(@Part("visible_for_all") isVisibleForAll: Boolean, @Part files: List<MultipartBody.Part>): Single<LibraryCardResponse?>

    /**
     * Third upload variant: it identifies the content by sha1 and md5 checksums instead of sending
     * bytes or links.
     */
    @FormUrlEncoded
    @POST("api/v5/uploads")
    fun uploadBookByChecksum(
        @Field("visible_for_all") isVisibleForAll: Boolean,
        @Field("sha1") sha1: String,
        @Field("md5") md5: String
    ): Single<LibraryCardResponse?>

    /**
     * Creates the library card on the book's uuid, with the bracketed keys grouping the values
     * under library_card in the form. A null fragment or fromBookshelfUuid is omitted. The card's
     * own uuid, not the book's, is what updateLibraryCard and deleteLibraryCard take.
     */
    @FormUrlEncoded
    @POST("api/v5/books/{book_uuid}/library_card")
    fun createLibraryCard(
        @Path("book_uuid") bookUuid: String,
        @Field("library_card[state]") state: String,
        @Field("library_card[progress]") progress: Int,
        @Field("library_card[public]") isPublic: Boolean,
        @Field("library_card[fragment]") fragment: String?,
        @Field("from_bookshelf_uuid") fromBookshelfUuid: String?
    ): Single<LibraryCardResponse>

    /**
     * Updates by library card uuid. A null fragment, cfi, chapterUuid or currentEpisodeUuid is
     * dropped from the form, so a call sends only the position fields it has.
     */
    @FormUrlEncoded
    @PUT("api/v5/library_cards/{library_card_uuid}")
    fun updateLibraryCard(
        @Path("library_card_uuid") libraryCardUuid: String,
        @Field("library_card[state]") state: String,
        @Field("library_card[progress]") progress: Int,
        @Field("library_card[public]") isPublic: Boolean,
        @Field("library_card[fragment]") fragment: String?,
        @Field("library_card[cfi]") cfi: String?,
        @Field("library_card[chapter_uuid]") chapterUuid: String?,
        @Field("library_card[current_episode_uuid]") currentEpisodeUuid: String?
    ): Single<LibraryCardResponse>

    /**
     * The Completable completes on a 2xx status and ignores any body; an HTTP error arrives
     * through onError.
     */
    @DELETE("api/v5/library_cards/{library_card_uuid}")
    fun deleteLibraryCard(@Path("library_card_uuid") libraryCardUuid: String): Completable

    /**
     * Wishlist membership is switched by method on one path: POST adds the book and
     * removeFromWishlist's DELETE removes it.
     */
    @POST("api/v5/books/{book_uuid}/wishlist")
    fun addToWishlist(@Path("book_uuid") bookUuid: String): Completable

    @DELETE("api/v5/books/{book_uuid}/wishlist")
    fun removeFromWishlist(@Path("book_uuid") bookUuid: String): Completable

    @PUT("api/v5/books/{book_uuid}/hidden")
    fun hiddenBook(@Path("book_uuid") bookUuid: String): Completable

    @POST("api/v5/books/{book_uuid}/extract_text")
    fun forceExtractText(@Path("book_uuid") bookUuid: String): Single<Result>

    /**
     * The ReadingModel.Request is serialized into the body by the Retrofit converter rather than
     * sent as form fields.
     */
    @POST("api/v5/readings")
    fun saveReadings(@Body request: ReadingModel.Request): Single<Result>
}
