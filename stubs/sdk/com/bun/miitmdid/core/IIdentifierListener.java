// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the listener its callers hand in.
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
