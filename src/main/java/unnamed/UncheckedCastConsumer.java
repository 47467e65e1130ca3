/*
 * Single shared consumer whose accept never returns normally. It throws NullPointerException when
 * first is null and ClassCastException otherwise; loading the class calls FieldKey.of once.
 */
package unnamed;

public final class UncheckedCastConsumer implements ObjectPairConsumer {
    public static final UncheckedCastConsumer INSTANCE = new UncheckedCastConsumer();

    static {
        FieldKey.of("messagingClientEventExtension");
    }

    @Override
    public final void accept(Object first, Object second) {
        // Rejects every value after a null check
        first.getClass();
        throw new ClassCastException();
    }
}
