package unnamed;

/**
 * The scope a block is started in.
 */
public interface CoroutineScopeHandle {
}
