/*
 * Package-private callback contract with success, error and finish notifications.
 */
package com.solrato.base.jpok;

interface JPCallbackLinser {

    void success();

    void error();

    void finish();
}
