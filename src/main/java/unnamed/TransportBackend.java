package unnamed;

/**
 * A transport backend, made for its creation context.
 */
public final class TransportBackend {
    public final CreationContext creationContext;

    public TransportBackend(CreationContext creationContext) {
        this.creationContext = creationContext;
    }
}
