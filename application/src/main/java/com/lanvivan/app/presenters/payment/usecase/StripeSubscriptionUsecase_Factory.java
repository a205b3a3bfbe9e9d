/*
 * Builds a StripeSubscriptionUsecase from an Android Context, a payment repository and two Rx
 * schedulers. create makes the factory once. Each get resolves all four providers in declaration
 * order and passes the values to newInstance, which forwards them unchanged to the usecase
 * constructor. The QualifierMetadata annotation records that a javax.inject.Named qualifier sits
 * on at least one dependency. The two Scheduler providers are the only pair of the same type, so
 * that qualifier is what lets the injector tell them apart.
 */
package com.lanvivan.app.presenters.payment.usecase;

import android.content.Context;

import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class StripeSubscriptionUsecase_Factory implements Factory<StripeSubscriptionUsecase> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This has the same type as schedulerProvider. If their positions were swapped in create or
   * newInstance, the code would still compile but the usecase would get the wrong scheduler for
   * each role.
   */
  private final Provider<Scheduler> observeSchedulerProvider;

  public StripeSubscriptionUsecase_Factory(Provider<Context> contextProvider,
      Provider<PaymentRepository> repositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static StripeSubscriptionUsecase_Factory create(Provider<Context> contextProvider,
      Provider<PaymentRepository> repositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new StripeSubscriptionUsecase_Factory(contextProvider, repositoryProvider, schedulerProvider, observeSchedulerProvider);
  }

  public static StripeSubscriptionUsecase newInstance(Context context, PaymentRepository repository,
      Scheduler scheduler, Scheduler observeScheduler) {
    return new StripeSubscriptionUsecase(context, repository, scheduler, observeScheduler);
  }

  @Override
  public StripeSubscriptionUsecase get() {
    // This factory holds no instance, so every call yields a fresh usecase; sharing, if any,
    // happens only inside the providers.
    return newInstance(contextProvider.get(), repositoryProvider.get(), schedulerProvider.get(), observeSchedulerProvider.get());
  }
}
