package unnamed;

/**
 * The source that an EventBatch's body is encoded from.
 */
public interface BodyCodec {
}
