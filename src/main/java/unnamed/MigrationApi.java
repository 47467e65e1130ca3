package unnamed;

/**
 * The store access that the data migrations run against.
 */
public interface MigrationApi {
}
