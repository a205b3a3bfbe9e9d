/*
 * Handles default arguments for ResourcePresenter.ViewState copies: copyState chooses each of five
 * fields from either the arguments or the current state, then delegates to the state's own
 * copyState.
 */
package com.lanvivan.app.presenters.activity;

import com.lanvivan.domain.model.Comment;

public abstract class ResourceViewStateCopier {
    // Each set bit of mask takes the matching value from the current state instead of the argument.
    public static ResourcePresenter.ViewState copyState(ResourcePresenter.ViewState state, boolean isLoading, Throwable error, Object resource, boolean isLoaded, Comment.List comments, int mask, Object marker) {
        // A non-null marker always throws, so callers must pass null.
        if(marker != null)
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyState");
        else
        {
            // Example: mask 5 sets bits 1 and 4, so isLoading and resource come from state, while
            // error, isLoaded and comments keep the argument values.
            if((mask & 1) != 0)
                isLoading = state.isLoading();

            if((mask & 2) != 0)
                error = state.getError();

            if((mask & 4) != 0)
                resource = state.getResource();

            if((mask & 8) != 0)
                isLoaded = state.isLoaded();

            if((mask & 16) != 0)
                comments = state.getComments();

            return (ResourcePresenter.ViewState) state.copyState(isLoading, error, resource, isLoaded, comments);
        }
    }
}
