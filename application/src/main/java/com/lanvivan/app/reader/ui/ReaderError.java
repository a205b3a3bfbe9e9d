/*
 * Carries a reader failure category and an optional numeric code; the one-argument constructor
 * leaves the code at the int default of 0.
 */
package com.lanvivan.app.reader.ui;

public class ReaderError {
    private int errorCode;
    private Type type;

    public ReaderError(Type error) {
        this.type = error;
    }

    public ReaderError(int errorCode, Type error) {
        this.errorCode = errorCode;
        this.type = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        NETWORK,
        PROCESSING,
        LOADING_WITH_TRY,
        LOADING
    }
}
