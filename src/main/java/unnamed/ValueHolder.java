/*
 * Mutable holder for a single object, exposed both as a public field and through getValue.
 */
package unnamed;

public class ValueHolder {
    public Object value;

    public Object getValue() {
        return value;
    }
}
