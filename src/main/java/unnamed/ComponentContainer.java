package unnamed;

import java.util.List;
import java.util.Set;

/**
 * A component: the types it provides, whether it adds them to a set of such providers, and what it
 * depends on.
 */
public final class ComponentContainer {
    public final Set<Class<?>> providedTypes;
    public final boolean contributesToSet;
    public final List<ComponentDependency> dependencies;

    public ComponentContainer(Set<Class<?>> providedTypes, boolean contributesToSet, List<ComponentDependency> dependencies) {
        this.providedTypes = providedTypes;
        this.contributesToSet = contributesToSet;
        this.dependencies = dependencies;
    }

    /**
     * Named by its types, so a dependency cycle message says which components it holds.
     */
    @Override
    public String toString() {
        return "Component" + providedTypes;
    }
}
