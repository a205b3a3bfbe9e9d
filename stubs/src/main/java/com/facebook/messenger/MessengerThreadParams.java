package com.facebook.messenger;

/** Stand-in for the Messenger SDK's thread parameters: the metadata that the thread passed on. */
public final class MessengerThreadParams {

    public final String metadata;

    public MessengerThreadParams(String metadata) {
        this.metadata = metadata;
    }
}
