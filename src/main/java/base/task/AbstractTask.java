/*
 * Gives DownloadKind subclasses a no-argument constructor that always passes 0 upward.
 */
package base.task;

import sampling.DownloadKind;

public abstract class AbstractTask extends DownloadKind {

    public AbstractTask() {
        super(0);
    }

}
