package com.lanvivan.app.mailing;

/**
 * Static checks on an LceState; each reads one field, and a null state throws.
 */
public abstract class LceStateChecks {

    /**
     Check, whether pass a state with a not-null error.
     */
    public static boolean hasError(MailingGroupsViewModel.LceState state) {
        return state.getError() != null;
    }

    /**
     Check, whether pass a state with a not-null content
     */
    public static boolean hasContent(MailingGroupsViewModel.LceState state) {
        return state.getContent() != null;
    }

}
