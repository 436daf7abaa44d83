/*
 * Declares one callback that receives a KeyEvent and returns a boolean.
 */
package util.keys;

import android.view.KeyEvent;

import app.node.DownloadCancelled;

public interface KeyEventListener extends DownloadCancelled {
    public abstract boolean dispatchKey(KeyEvent keyEvent);
}
