/*
 * An empty marker interface; it declares no members for implementers to provide.
 */
package com.lanvivan.domain.model

interface ISerial
