/*
 * Serializable model class that declares no fields or methods of its own.
 */
package com.lanvivan.domain.model;

import java.io.Serializable;

public class Discussion implements Serializable {}
