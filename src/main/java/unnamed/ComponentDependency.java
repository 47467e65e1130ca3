package unnamed;

/**
 * What a component needs: the target type, how (type 2 asks for the set of all its providers) and
 * whether it is only reached later through a provider (indirect).
 */
public final class ComponentDependency {
    public final Class<?> target;
    public final int type;
    public final boolean isIndirect;

    public ComponentDependency(Class<?> target, int type, boolean isIndirect) {
        this.target = target;
        this.type = type;
        this.isIndirect = isIndirect;
    }
}
