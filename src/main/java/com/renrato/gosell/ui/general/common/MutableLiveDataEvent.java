package com.renrato.gosell.ui.general.common;

/**
 * Wraps a value posted through LiveData so it is handled once: after getContentIfNotHandled has
 * returned it, later observers (for example after a rotation) see it as handled. The value may be
 * null.
 */
public class MutableLiveDataEvent<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public MutableLiveDataEvent(T content) {
        this.content = content;
    }

    public boolean isHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * Returns the value the first time, null on every later call.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
