package com.lanvivan.app.subscription

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvivan.app.Lanvivan
import javax.inject.Inject

/**
 * The featured product's screen, with the payment router that the application component injects.
 * No screen of the app opens it.
 */
class FeatureProductActivity : AppCompatActivity() {

    @Inject
    lateinit var paymentMethodRouter: PaymentMethodRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Lanvivan.getApplicationInjector(this).applicationComponent.featureProduct().inject(this)
    }
}
