/*
 * Binds GoToBrowserActivity's web view on top of the toolbar views bound by
 * BaseToolbarActivity_ViewBinding. The superclass constructor runs first. Unbind clears the web
 * view field and then delegates to super.unbind.
 */
package com.lanvivan.app;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;

public final class GoToBrowserActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private GoToBrowserActivity target;

    public GoToBrowserActivity_ViewBinding(GoToBrowserActivity goToBrowserActivity, View source) {
        super(goToBrowserActivity, source);
        this.target = goToBrowserActivity;
        goToBrowserActivity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'",
                WebView.class);
    }

    @Override
    public void unbind() {
        GoToBrowserActivity target = this.target;
        // The check runs before super.unbind, so a repeated call throws without reaching the
        // superclass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
