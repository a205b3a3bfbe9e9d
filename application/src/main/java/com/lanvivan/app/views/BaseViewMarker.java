/*
 * An empty abstract class with no fields or methods, usable only as a common supertype.
 */
package com.lanvivan.app.views;

public abstract class BaseViewMarker {}
