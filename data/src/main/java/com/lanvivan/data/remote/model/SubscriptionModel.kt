package com.lanvivan.data.remote.model

/** One of the user's subscriptions; nothing reads its fields yet. */
class SubscriptionModel
