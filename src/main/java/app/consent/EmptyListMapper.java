package app.consent;

import hi.LambdaBase;

import gi.Function1;

import java.util.List;

import collections.CollectionUtils;

/**
 * Ignores the list it receives and always returns an empty list; installed when the database
 * cannot be opened.
 */
public final class EmptyListMapper extends LambdaBase implements Function1 {
    public static final EmptyListMapper INSTANCE = new EmptyListMapper();

    public EmptyListMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        List it = (List) o;
        return CollectionUtils.emptyList();
    }
}
