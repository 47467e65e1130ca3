/*
 * Concrete TaskBase with no extra behaviour; it only passes taskScope to super.
 */
package unnamed;

public final class DefaultTaskWrapper extends TaskBase {

    public DefaultTaskWrapper(final TaskScope taskScope) {
        super(taskScope);
    }
}
