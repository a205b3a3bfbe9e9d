/*
 * Describes what the selection toolbar asked for: an Action plus, for quotes, an optional color
 * index. Instances come only from the static factories, and only quoteWithColor can put a non-null
 * value in the value slot.
 */
package com.lanvivan.app.reader.features.selection;

public class SelectionAction {

    public static SelectionAction quote() {
        return quoteWithColor(null);
    }

    public static SelectionAction quoteWithColor(Integer colorIndex) {
        return new SelectionAction(Action.QUOTE, colorIndex);
    }

    public static SelectionAction note() {
        return new SelectionAction(Action.NOTE);
    }

    public static SelectionAction share() {
        return new SelectionAction(Action.SHARE);
    }

    public static SelectionAction copy() {
        return new SelectionAction(Action.COPY);
    }

    public static SelectionAction translate() {
        return new SelectionAction(Action.TRANSLATE);
    }

    public static SelectionAction problem() {
        return new SelectionAction(Action.PROBLEM);
    }

    public static SelectionAction delete() {
        return new SelectionAction(Action.DELETE);
    }

    public enum Action {
        QUOTE,
        NOTE,
        SHARE,
        COPY,
        TRANSLATE,
        PROBLEM,
        DELETE
    }

    public final Action action;
    private final Object value;

    private SelectionAction(Action action) {
        this(action, null);
    }

    private SelectionAction(Action action, Object value) {
        this.action = action;
        this.value = value;
    }

    /**
     * Returns null for every action other than QUOTE and for a plain quote(), so callers must
     * treat null as "no color chosen".
     */
    public Integer getColorIndex() {
        return action == Action.QUOTE ? ((Integer) value) : null;
    }
}
