package unnamed;

/**
 * The result of a block that completes with no value.
 */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
