/*
 * Base type holding an integer code that is set once at construction.
 */
package unnamed;

public abstract class Status {
    public final int code;

    public Status(int code) {
        this.code = code;
    }
}
