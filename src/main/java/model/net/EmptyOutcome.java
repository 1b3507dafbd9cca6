/*
 * Defines a field-less AbstractTask subtype that TimedEntry uses as its shared kind and config
 * instance.
 */
package model.net;

import base.task.AbstractTask;

public final class EmptyOutcome extends AbstractTask {}
