package app.network;

import events.SearchEventType;

/**
 * Abstract SearchEventType base whose int constructor ignores its argument.
 */
public abstract class BaseFeature implements SearchEventType {

    public BaseFeature() {

    }

    public BaseFeature(int i) {
        this();
    }
}
