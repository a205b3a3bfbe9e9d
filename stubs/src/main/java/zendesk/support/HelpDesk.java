package zendesk.support;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Zendesk help desk SDK (help center and requests), which no reachable registry
 * serves: there is no help desk server, so the help center holds no sections or articles, and a
 * request is numbered and kept here as sent, with the identity of the user who sent it.
 */
public final class HelpDesk {
    private static final List<Section> SECTIONS = new ArrayList<>();
    private static final List<Article> ARTICLES = new ArrayList<>();
    private static final List<String> REQUESTS = new ArrayList<>();
    private static String identity;

    private HelpDesk() {
    }

    /** The address of the user who asks, or null for an anonymous one. */
    public static synchronized void setIdentity(String email) {
        identity = email;
    }

    public static synchronized List<Section> getSections() {
        return Collections.unmodifiableList(new ArrayList<>(SECTIONS));
    }

    /** The articles whose title holds the query, case aside. */
    public static synchronized List<Article> searchArticles(String query) {
        List<Article> found = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (Article article : ARTICLES) {
            if (article.title.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(article);
            }
        }
        return found;
    }

    /** The page of the article with the given id, or null when there is none. */
    public static synchronized String getArticleUrl(long id) {
        for (Article article : ARTICLES) {
            if (article.id == id) {
                return article.htmlUrl;
            }
        }
        return null;
    }

    /** Sends a request from the given address; the number it got. */
    public static synchronized long createRequest(String email, String description, List<File> attachments) {
        REQUESTS.add(identity + "\n" + email + "\n" + description + "\n" + attachments);
        return REQUESTS.size();
    }

    public static final class Section {
        public final long id;
        public final String title;

        public Section(long id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static final class Article {
        public final long id;
        public final String title;
        public final String htmlUrl;

        public Article(long id, String title, String htmlUrl) {
            this.id = id;
            this.title = title;
            this.htmlUrl = htmlUrl;
        }
    }
}
