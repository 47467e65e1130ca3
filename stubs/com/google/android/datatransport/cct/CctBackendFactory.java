/*
 * Stand-in for the datatransport CCT backend factory
 * (com.google.android.datatransport.cct.CctBackendFactory): it makes the transport backend for a
 * creation context.
 */
package com.google.android.datatransport.cct;

import unnamed.e1;
import unnamed.oq;

public final class CctBackendFactory {
    public oq create(e1 creationContext) {
        return new oq(creationContext);
    }
}
