package unnamed;

/**
 * One step of folding a context; kind picks it: 6 counts the ContextElements (giving the element
 * itself when there is one), 7 finds the first one, 8 applies each to the thread and records what
 * it replaced in the ThreadContextState.
 */
public final class ContextFolder {
    public final byte kind;

    public ContextFolder(byte kind) {
        this.kind = kind;
    }

    public Object invoke(Object folded, Object element) {
        switch (kind) {
            case 6: {
                if (!(element instanceof ContextElement)) {
                    return folded;
                }
                int count = folded instanceof Integer ? (Integer) folded : 1;
                return count == 0 ? element : (Object) (count + 1);
            }
            case 7:
                if (folded != null) {
                    return folded;
                }
                return element instanceof ContextElement ? element : null;
            default: {
                if (element instanceof ContextElement) {
                    ThreadContextState state = (ThreadContextState) folded;
                    ContextElement contextElement = (ContextElement) element;
                    state.append(contextElement, contextElement.updateThreadContext(state.context));
                }
                return folded;
            }
        }
    }
}
