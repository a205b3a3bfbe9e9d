/*
 * Installs a toolbar as the support action bar on top of the MVP activity base, then builds the
 * options menu from subclass-supplied menu resources and turns Home into finishing the activity.
 * The layout must already contain R.id.toolbar when super.onCreate returns, and the title setters
 * depend on the action bar that onCreate installs.
 */
package com.lanvivan.app.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.lanvivan.R
import com.lanvivan.architecture.presenter.Presenter

abstract class BaseToolbarActivity<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event>(
        tag: String, saveRenderedViewState: Boolean = false
) : BaseMvpActivity<P, VS, EV>(tag, saveRenderedViewState) {

    lateinit var toolbar: Toolbar

    /**
     * Each resource is inflated into the same menu in array order, so an empty array adds no
     * items.
     */
    protected open val menuResIds: IntArray = intArrayOf()

    /**
     * Controls both whether the Up arrow is shown and whether Home finishes the activity.
     */
    protected open val isDisplayHomeAsUpEnabled: Boolean
        get() = true

    @Suppress("unused")
    protected fun setToolbarTitleRes(@StringRes titleRes: Int) {
        supportActionBar!!.setTitle(titleRes)
    }

    /**
     * Call only after onCreate; before that supportActionBar is null and the !! throws.
     */
    protected fun setToolbarTitle(title: CharSequence?) {
        supportActionBar!!.title = title
    }

    @Suppress("unused")
    protected fun setToolbarTitle(title: String?) {
        supportActionBar!!.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (isDisplayHomeAsUpEnabled) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        for (menuResId in menuResIds) {
            menuInflater.inflate(menuResId, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> if (isDisplayHomeAsUpEnabled) {
                // When Up is disabled, Home falls through to the superclass handler.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
