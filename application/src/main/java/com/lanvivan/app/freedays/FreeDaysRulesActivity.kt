/*
 * Shows a static rules screen whose toolbar up arrow closes it. onCreate inflates the layout,
 * adjusts the window, then installs the toolbar as the action bar with the rules title.
 */
package com.lanvivan.app.freedays

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvivan.R
import com.lanvivan.utils.extensions.isNightMode
import kotlin.LazyThreadSafetyMode

class FreeDaysRulesActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches with a plain explicit intent carrying no extras, so the screen needs nothing
         * from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FreeDaysRulesActivity::class.java))
        }
    }

    /**
     * Resolved on first access, which must come after setContentView; before that the lookup finds
     * no view and the cast throws.
     */
    private val toolbar: Toolbar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.toolbar) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_days_rules)
        setupScreen()

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        // Null-safe: without an action bar, the up arrow and title are simply skipped.
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.free_days_rules_title)
        }
    }

    /** The window as the app's base screens set it up: in night mode the status bar is black. */
    private fun setupScreen() {
        if (isNightMode()) {
            // The status bar colour only takes effect while the window draws its system bar
            // backgrounds, so the flag is set before the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, returning to whichever screen started it rather than
        // to a fixed parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
