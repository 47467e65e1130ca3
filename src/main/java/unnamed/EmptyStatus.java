/*
 * A Status with no extra data; EMPTY is a shared instance whose code is -1.
 */
package unnamed;

public final class EmptyStatus extends Status {
    public static final EmptyStatus EMPTY = new EmptyStatus(-1);

    public EmptyStatus(int code) {
        super(code);
    }
}
