package com.lanvivan.domain.utils

object AuthInfoManager {

    /** The object itself, as its callers reach it. */
    val instance: AuthInfoManager get() = this


    /*
        How this thing works:
        1. open session using openSession()
        2. use getToken()/getSecret()
            getTokenFunc() and getSecretFunc() are the lambdas passed in openSession()
     */

    private lateinit var getTokenFunc: () -> String?
    private lateinit var getSecretFunc: () -> String?

    fun getToken(): String {
        // Before openSession() the lateinit lambda is unset and access throws; the message below
        // covers only a null token.
        val session = getTokenFunc()
        return session ?: throw IllegalStateException("open session before getting token")
    }

    fun getSecret(): String {
        val secret = getSecretFunc()
        return secret ?: throw IllegalStateException("open session before getting secret")
    }

    fun openSession(
        getTokenFunc: () -> String?,
        getSecretFunc: () -> String?
    ) {
        // The lambdas run on every get, so later token changes show without reopening.
        this.getTokenFunc = getTokenFunc
        this.getSecretFunc = getSecretFunc
    }
}
