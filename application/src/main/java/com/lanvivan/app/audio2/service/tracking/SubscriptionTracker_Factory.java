/*
 * Builds SubscriptionTracker objects from an injected SubscriptionManager and five values the
 * caller gives per call. SubscriptionTracker_Factory_Impl forwards create to get. get resolves the
 * manager and passes everything to newInstance. The callback argument uses the raw Function1 type,
 * so its parameter and result types are not checked here.
 */
package com.lanvivan.app.audio2.service.tracking;

import android.support.v4.media.session.MediaControllerCompat;

import com.lanvivan.domain.utils.subscription.SubscriptionManager;
import com.google.android.exoplayer2.Player;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionTracker_Factory {
  // Read again on each get call; whether trackers share a manager depends on the binding's scope.
  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  public SubscriptionTracker_Factory(
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  // Here the books flow comes before the player, the reverse of the other tracker factories. Both
  // get and newInstance keep this order, which the SubscriptionTracker constructor expects.
  public SubscriptionTracker get(CoroutineScope coroutineScope,
      MediaControllerCompat controllerCompat,
      StateFlow books, Player player,
      Function1 onSubscriptionAdded) {
    return newInstance(subscriptionManagerProvider.get(), coroutineScope, controllerCompat, books, player, onSubscriptionAdded);
  }

  public static SubscriptionTracker_Factory create(
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    return new SubscriptionTracker_Factory(subscriptionManagerProvider);
  }

  // The only place that runs the SubscriptionTracker constructor. It takes the manager already
  // resolved, followed by the five call-time values in the same order.
  public static SubscriptionTracker newInstance(SubscriptionManager subscriptionManager,
      CoroutineScope coroutineScope, MediaControllerCompat controllerCompat,
      StateFlow books, Player player,
      Function1 onSubscriptionAdded) {
    return new SubscriptionTracker(subscriptionManager, coroutineScope, controllerCompat, books, player, onSubscriptionAdded);
  }
}
