package io.intercom.android.sdk;

/** Part of the Intercom stand-in (see Intercom): the user's id, name and email. */
public final class UserAttributes {
    private final String userId;
    private final String name;
    private final String email;

    private UserAttributes(Builder builder) {
        userId = builder.userId;
        name = builder.name;
        email = builder.email;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public static final class Builder {
        private String userId;
        private String name;
        private String email;

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
