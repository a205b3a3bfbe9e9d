/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.lanvivan.app.subscription.paywall

class PaywallHelper
