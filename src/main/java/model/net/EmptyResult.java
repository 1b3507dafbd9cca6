/*
 * Defines a field-less AbstractTask subtype that SizedRecord uses as its shared kind and config
 * instance.
 */
package model.net;

import base.task.AbstractTask;

public final class EmptyResult extends AbstractTask {}
