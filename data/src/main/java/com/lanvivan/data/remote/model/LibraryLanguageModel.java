/*
 * Holds a language's name and code in final fields set once by the constructor.
 */
package com.lanvivan.data.remote.model;

public class LibraryLanguageModel {
    public final String name;

    public final String code;

    public LibraryLanguageModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
