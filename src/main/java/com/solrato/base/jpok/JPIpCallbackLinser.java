/*
 * Single callback reporting completion, with a flag telling whether it succeeded.
 */
package com.solrato.base.jpok;

public interface JPIpCallbackLinser {
    void finish(boolean isSucc);
}
