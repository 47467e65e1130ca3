/*
 * Stand-in for the datatransport CCT backend factory
 * (com.google.android.datatransport.cct.CctBackendFactory): it makes the transport backend for a
 * creation context.
 */
package com.google.android.datatransport.cct;

import unnamed.CreationContext;
import unnamed.TransportBackend;

public final class CctBackendFactory {
    public TransportBackend create(CreationContext creationContext) {
        return new TransportBackend(creationContext);
    }
}
