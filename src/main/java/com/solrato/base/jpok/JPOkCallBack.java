/*
 * Base adapter with empty success and error, so subclasses implement only finish.
 */
package com.solrato.base.jpok;

public abstract class JPOkCallBack implements JPCallbackLinser {

    @Override
    public void success() {

    }

    @Override
    public void error() {

    }
}
