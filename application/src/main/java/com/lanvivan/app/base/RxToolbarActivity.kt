/*
 * Base activity that inflates a layout from the subclass and installs a Toolbar from that layout
 * as the support action bar, with the home button acting as back. onCreate calls setContentView
 * before looking up the toolbar, so the toolbar must be part of the content layout. Subclasses can
 * change the toolbar id and whether the up arrow is shown.
 */
package com.lanvivan.app.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.lanvivan.R
import com.lanvivan.architecture.activity.RxActivity

abstract class RxToolbarActivity : RxActivity() {

    abstract fun getContentLayoutId(): Int

    protected open val toolbarResId: Int = R.id.toolbar

    protected open fun isHomeUpEnabled(): Boolean = true

    /**
     * Assigned in setupToolbar during onCreate, so reading it before then throws.
     */
    protected lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayoutId())
        initToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun initToolbar() {
        // checkNotNull throws IllegalStateException with this message when the layout lacks the
        // view, so the activity fails in onCreate and not later.
        val toolbar: Toolbar = checkNotNull(findViewById(toolbarResId)) {
            "${RxToolbarActivity::class.java.simpleName}" +
                    " contentView must contain ${Toolbar::class.java.simpleName}" +
                    " with @id == toolbarResId. Default is R.id.toolbar."
        }
        setupToolbar(toolbar)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(isHomeUpEnabled())
    }
}
