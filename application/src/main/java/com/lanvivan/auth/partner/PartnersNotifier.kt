/*
 * Shared notifier that PartnersDetector feeds each newly determined partner list.
 */
package com.lanvivan.auth.partner

import com.lanvivan.common.notifier.Notifier

object PartnersNotifier : Notifier<List<Partner>>("PartnersNotifier")
