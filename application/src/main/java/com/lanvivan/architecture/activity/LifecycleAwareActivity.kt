/*
 * Keeps one object of type P across configuration changes by using the non-configuration instance.
 * onCreate sets the optional layout, then calls restoreInstance with the retained object, or
 * onFirstCreate when there is none. onDestroy calls releaseResources only when the activity is
 * really finishing, not when it is being recreated.
 */
package com.lanvivan.architecture.activity

import android.os.Bundle
import androidx.annotation.CallSuper

public abstract class LifecycleAwareActivity<P : Any> : SurvivalActivity() {
    protected abstract fun getContentLayoutRes(): Int?

    public abstract fun onFirstCreate()

    public abstract fun restoreInstance(instance: Any)

    public abstract fun getRetainedInstance(): P

    public abstract fun releaseResources()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getContentLayoutRes()?.let(::setContentView)

        // Survival properties are already restored by the super call at this point.
        lastCustomNonConfigurationInstance?.also {
            restoreInstance(it)
        } ?: onFirstCreate()
    }

    @CallSuper
    override fun onDestroy() {
        if (!isChangingConfigurations) {
            releaseResources()
        }
        super.onDestroy()
    }

    override fun onRetainCustomNonConfigurationInstance(): Any {
        return getRetainedInstance()
    }
}
