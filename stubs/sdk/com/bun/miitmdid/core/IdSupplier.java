// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the id supplier its listener receives.
package com.bun.miitmdid.core;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
