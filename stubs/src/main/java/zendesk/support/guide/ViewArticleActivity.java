package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import zendesk.support.HelpDesk;

/**
 * Part of the Zendesk help desk stand-in (see zendesk.support.HelpDesk): an article's page in a
 * web view, its title above its body.
 */
public class ViewArticleActivity extends Activity {
    private static final String EXTRA_ARTICLE_ID = "article_id";

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelpDesk.Article article = HelpDesk.getArticle(getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1));
        if (article == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL(article.htmlUrl, "<h1>" + article.title + "</h1>" + article.body, "text/html", "utf-8", null);
    }

    public static final class Builder {
        private final long articleId;
        private boolean contactUsButtonVisible = true;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        /**
         * The flag rides in the intent, but onCreate never reads it, so no contact-us button
         * appears either way, unlike Zendesk's article view, which shows one when set.
         */
        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, ViewArticleActivity.class)
                    .putExtra(EXTRA_ARTICLE_ID, articleId)
                    .putExtra("contact_us_button_visible", contactUsButtonVisible));
        }
    }
}
