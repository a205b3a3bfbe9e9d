/*
 * Supplies the mailing groups API and binds the repository interface to its implementation. The
 * nested Bindings module is pulled in through includes, so installing MailingGroupsModule also
 * installs the binding.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.MailingGroupsApi
import com.lanvivan.data.repository.mailing.MailingGroupsRepositoryImpl
import com.lanvivan.domain.repository.MailingGroupsRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module(includes = [MailingGroupsModule.Bindings::class])
class MailingGroupsModule {

    @Provides
    fun provideMailingGroupsApi(retrofit: Retrofit): MailingGroupsApi = retrofit.create(MailingGroupsApi::class.java)

    @Module
    interface Bindings {
        // @Binds needs no body, but Dagger must be able to construct MailingGroupsRepositoryImpl
        // itself, for example through an @Inject constructor.
        @Binds
        fun bindMailingGroupsRepository(repository: MailingGroupsRepositoryImpl): MailingGroupsRepository
    }
}
