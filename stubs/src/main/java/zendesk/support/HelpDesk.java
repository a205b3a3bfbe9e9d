package zendesk.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Zendesk help desk SDK (help center and requests), which no reachable registry
 * serves: there is no help desk server, so the help center holds the sections and articles of
 * helpdesk-seed.json, and a request is numbered and kept here as sent, with the identity of the
 * user who sent it.
 */
public final class HelpDesk {
    private static final List<Section> SECTIONS = new ArrayList<>();
    private static final List<Article> ARTICLES = new ArrayList<>();
    private static final List<String> REQUESTS = new ArrayList<>();
    private static String identity;

    static {
        try (Reader reader = new InputStreamReader(HelpDesk.class.getResourceAsStream("/helpdesk-seed.json"), StandardCharsets.UTF_8)) {
            for (JsonElement sectionElement : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject section = sectionElement.getAsJsonObject();
                SECTIONS.add(new Section(section.get("id").getAsLong(), section.get("title").getAsString()));
                for (JsonElement articleElement : section.getAsJsonArray("articles")) {
                    JsonObject article = articleElement.getAsJsonObject();
                    long id = article.get("id").getAsLong();
                    ARTICLES.add(new Article(id, article.get("title").getAsString(), "help/articles/" + id,
                            section.get("title").getAsString(), article.get("body").getAsString()));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private HelpDesk() {
    }

    /** The address of the user who asks, or null for an anonymous one. */
    public static synchronized void setIdentity(String email) {
        identity = email;
    }

    public static synchronized List<Section> getSections() {
        return Collections.unmodifiableList(new ArrayList<>(SECTIONS));
    }

    /** The articles whose title or section's title holds the query, case aside. */
    public static synchronized List<Article> searchArticles(String query) {
        List<Article> found = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (Article article : ARTICLES) {
            if (article.title.toLowerCase(Locale.ROOT).contains(needle) || article.section.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(article);
            }
        }
        return found;
    }

    /** The article with the given id, or null when there is none. */
    public static synchronized Article getArticle(long id) {
        for (Article article : ARTICLES) {
            if (article.id == id) {
                return article;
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
        public final String section;
        public final String body;

        public Article(long id, String title, String htmlUrl, String section, String body) {
            this.id = id;
            this.title = title;
            this.htmlUrl = htmlUrl;
            this.section = section;
            this.body = body;
        }
    }
}
