/*
 * Shows a special-offer screen with three subscription-length buttons and opens a promo-code web
 * page when one is tapped. Each button shows its old price struck through. onCreate injects the
 * view model through the application component and wires each button to one of its click methods.
 * It then collects the view model's effect flow, and each effect's link is handed to BrowserUtils
 * along with browserRequestCode. IntentBuilder is how other screens launch this activity with a
 * custom transition.
 */
package com.lanvivan.app.subscription.specialoffer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope

import com.lanvivan.app.Lanvivan
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.utils.BrowserUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpecialOfferPromoCodeActivity : AppCompatActivity() {

    /**
     * Passed to openBrowserForResult, so the browser's result comes back to onActivityResult under
     * this code.
     */
    val browserRequestCode = 1

    @Inject
    lateinit var viewModel: SpecialOfferPromoCodeViewModel

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        override fun createIntent(): Intent = Intent(context, SpecialOfferPromoCodeActivity::class.java)

        /**
         * makeCustomAnimation takes an enter and an exit animation resource for the transition.
         */
        override fun createOptions(): Bundle? {
            return ActivityOptionsCompat.makeCustomAnimation(
                context,
                2130772000,
                2130772001
            ).toBundle()
        }

        /**
         * The intent needs no extras, so it can always be built.
         */
        override fun isValid(): Boolean = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_offer_promo_code)
        // This must run before the click listeners or the flow collection touch the lateinit
        // viewModel, which would otherwise throw UninitializedPropertyAccessException.
        Lanvivan.from(this).applicationComponent.specialOfferPromoCode().inject(this)
        findViewById<View>(R.id.main_content_close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.special_offer_title).setText(R.string.default_ops_title_3)
        findViewById<TextView>(R.id.special_offer_subtitle).setText(R.string.default_ops_button_title_4)
        val image: ImageView = findViewById(R.id.mainImage)


        Glide.with(this)
            .load(R.mipmap.ic_bookmates)
            .into(image)

        // The old price is shown struck through
        findViewById<MaterialButton>(R.id.button_three_months).apply {
            val s = SpannableString("3 meseca — 1677 839 RSD")
            // Offsets 11 to 15, with the end exclusive, cover "1677", the old price; any edit to
            // the text means recounting them.
            s.setSpan(StrikethroughSpan(), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = s
            setOnClickListener {
                viewModel.onThreeMonthClicked()
            }
        }

        findViewById<MaterialButton>(R.id.button_six_months).apply {
            val s = SpannableString("6 meseci — 3354 1669 RSD")
            s.setSpan(StrikethroughSpan(), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = s
            setOnClickListener {
                viewModel.onSixMonthClicked()
            }
        }

        findViewById<MaterialButton>(R.id.button_twelve_months).apply {
            // The leading space moves the old price "5590" to offsets 13 to 17.
            val s = SpannableString(" 12 meseci — 5590 1789 RSD")
            s.setSpan(StrikethroughSpan(), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = s
            setOnClickListener {
                viewModel.onTwelveMonthClicked()
            }
        }

        lifecycleScope.launch {
            // The shared flow has no replay, so an effect emitted while nothing is collecting is
            // lost.
            viewModel.effectFlow.collectLatest { effect ->
                when (effect) {
                    is SpecialOfferPromoCodeViewModel.Effect.OpenPromoCodeWebPage -> BrowserUtils.openBrowserForResult(
                        this@SpecialOfferPromoCodeActivity,
                        effect.link,
                        browserRequestCode
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to the superclass; the browser's result is not otherwise handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
