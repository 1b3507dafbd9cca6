/*
 * An AbstractTask subclass adding no members, used as PageRecord's shared EMPTY value.
 */
package app.model2;

import base.task.AbstractTask;

public final class EmptyValue extends AbstractTask {
}
