// Stand-in for the video-editor SDK (not served by any registry): a value sent once through
// LiveData. Observers take it with getContentIfNotHandled (contentIfNotHandled in Kotlin), which
// gives it only the first time, so a re-attached observer does not act on it again; peekContent
// reads it without taking it, and decline drops it unread. Declared in Java, as its callers use
// both accessor forms.
package com.fenriro.sdk.core.ui;

import androidx.annotation.Nullable;

public class Event<T> {

    private final T content;

    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * The content the first time, null afterwards.
     */
    @Nullable
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    /**
     * Marks the content as handled without taking it, so no observer gets it any more.
     */
    public void decline() {
        handled = true;
    }
}
