package unnamed;

/**
 * A transport backend, made for its creation context.
 */
public final class oq {
    public final e1 creationContext;

    public oq(e1 creationContext) {
        this.creationContext = creationContext;
    }
}
