/*
 * Paged onboarding view. Init inflates the tutorial layout into itself, binds the pager, OK button
 * and tab strip, and attaches a two-page OnboardingPagerAdapter. The OK button advances one page
 * at a time and calls onFinishClickListener on the last page. The page callback relabels the
 * button so the last page reads as continue. The adapter's item count drives both of these
 * last-page checks.
 */
package com.lanvivan.app.reader.ui.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.lanvivan.app.R
import com.lanvivan.reader.book.utils.getAccentColorStateList
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class MainGesturesOnboardingContentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {

    val viewPager: ViewPager2
    val buttonOk: Button
    val tabLayout: TabLayout
    /**
     * Set by the caller; while it is null, pressing OK on the last page does nothing.
     */
    var onFinishClickListener: (() -> Unit)? = null

    init {
        layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL
        gravity = Gravity.CENTER

        inflate(context, R.layout.view_main_tutorial, this)

        // These lookups must follow the inflate above; otherwise the ids are absent and the casts
        // throw.
        viewPager = findViewById<View>(R.id.vp_view_pager) as ViewPager2

        buttonOk = findViewById<View>(R.id.b_ok) as Button

        tabLayout = findViewById<View>(R.id.tl_tab_layout) as TabLayout
        val adapter = OnboardingPagerAdapter()
        viewPager.adapter = adapter

        buttonOk.backgroundTintList = context.getAccentColorStateList()
        buttonOk.setOnClickListener { onNextClicked(adapter, it) }
        TabLayoutMediator(tabLayout, viewPager, this::configureTab).a()
        viewPager.g(
            object : ViewPager2.OnPageChangeCallback() {
                override fun c(position: Int) {
                    buttonOk.setText(
                        if (position < adapter.itemCount - 1) {
                            R.string.options_next
                        } else {
                            R.string.options_continue
                        }
                    )
                }
            }
        )
    }

    private fun onNextClicked(
        adapter: OnboardingPagerAdapter,
        view: View
    ) {
        // Go to the next page
        if (viewPager.currentItem < adapter.itemCount - 1) {
            viewPager.currentItem = viewPager.currentItem + 1
        } else {
            onFinishClickListener?.invoke()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.p(R.drawable.bg_page_indicator)
    }
}
