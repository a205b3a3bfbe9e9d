/*
 * Holds shared string and integer constants: task tags, notification ids, request codes, an error
 * code and message, account and content identifiers, broadcast actions, intent extra keys, reader
 * preference defaults and store addresses. The class cannot be instantiated.
 */
package com.lanvivan.utils;

public class Constants {
    public static final String TASKS_READER = "reader_tasks";
    public static final String TASKS_READER_UPDATE_READINGS = "reader_update_meta_task";
    public static final String TASKS_READER_SELECTION_PHRASE = "reader_selection_phrase";
    public static final String TASKS_READER_SELECTION_POPUP = "reader_selection_popup";
    public static final String TASKS_READER_SELECTION_TURN_PAGE = "reader_selection_page";

    /**
     * Each notification id here differs from the others, so posting under one id does not replace
     * a notification shown under another.
     */
    public static final int NOTIFICATION_ID_GCM_PUSH = 1717;
    public static final int NOTIFICATION_ID_UPLOAD = 1720;
    public static final int NOTIFICATION_ID_PLAYBACK_STATE_UPDATED = 1721;
    public static final int NOTIFICATION_ID_UPLOAD_TOTAL = 1722;

    /**
     * All request codes in this group are distinct, so a result handler can tell which request
     * returned.
     */
    public static final int REQUEST_READER_PREFERENCES = 10142;
    public static final int REQUEST_OPEN_NETWORK_LINK = 10170;
    public static final int REQUEST_QUOTE_NOTE_CREATE = 10139;
    public static final int REQUEST_CREATE_POST = 10141;
    public static final int REQUEST_AUTH = 10121;
    public static final int REQUEST_BOOKSHELF_CREATE = 10160;
    public static final int REQUEST_CREATE_IMPRESSION = 10180;
    public static final int REQUEST_SHOW_FOLLOW_SERIES = 10190;

    /**
     * The error code and the message describe the same failure and are used as a pair.
     */
    public static final int ERROR_CODE_ADD_ACCOUNT_FAILED = 100;
    public static final String ERROR_MESSAGE_ADD_ACCOUNT_FAILED = "Add account failed due to impossiblity override existing account";

    public static final String AUTH_ACCOUNT_TYPE = "com.lanvivan";

    /**
     * A MIME pattern that matches any image subtype.
     */
    public static final String PICK_IMAGE_INTENT_TYPE = "image/*";

    public static final String CONTENT_AUTHORITY = "com.lanvivan.provider";

    /**
     * Broadcast actions and extra keys are plain strings, so senders and receivers must use these
     * same constants to match.
     */
    public static final String BROADCAST_BOOK_READER_CLOSED = "broadcast_book_reader_closed";
    public static final String BROADCAST_SHOW_APP_RATER = "broadcast_show_app_rater";
    public static final String BROADCAST_COMICS_READER_CLOSED = "broadcast_comics_reader_closed";
    public static final String BROADCAST_AUDIO_PLAYER_CLOSED = "broadcast_audio_player_closed";

    public static final String EXTRA_CONTROLS_READER_PREFERENCES_CHANGED = "isAdditionalVisualSettingsChanged";
    public static final String EXTRA_READER_PREFERENCES_CHANGED = "isAdditionalSettingsChanged";
    public static final String EXTRA_IS_AUTH_FOR_ANONYMOUS = "is_auth_for_anonymous";
    public static final String EXTRA_IS_USER_EXIST_BEFORE = "is_user_exist";
    public static final String EXTRA_AUTH_CODE = "code_extra";
    public static final String EXTRA_APP_RATE_TYPE = "com.lanvivan.apprater.ratetype";
    public static final String EXTRA_PREVIOUS_SCREEN_ID = "previous_screen_id";
    public static final String EXTRA_NOTIFICATION_KEY = "notification_key";

    /**
     * These defaults are package-private and are visible only within this package.
     */
    static final String DEFAULT_PREF_READER_TAPZONES = "HORIZONTAL";
    static final String DEFAULT_PREF_READER_AUTOROTATION = "SYSTEM";

    public static final String STATIC_SUBSCRIPTION_URL = "https://reader-app.example/subscription";

    /**
     * These are format templates whose single %s placeholder receives an application id; the two
     * constants below fill it in once, when the class is initialized.
     */
    public static final String PLAY_STORE_DEEPLINK = "market://details?id=%s";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=%s";

    public static final String PLAY_STORE_LANVIVAN_DEEPLINK = String.format(PLAY_STORE_DEEPLINK, "com.lanvivan");
    public static final String PLAY_STORE_LANVIVAN_URL = String.format(PLAY_STORE_URL, "com.lanvivan");

    public static final String PLAY_STORE_ACCOUNT_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * Throwing here blocks instances even when the constructor is called through reflection.
     */
    private Constants() {
        throw new IllegalStateException("No instances!");
    }
}
