package unnamed;

import android.os.Build;
import java.util.List;

public final class SharedHelpers {
    /**
     * Runs data migrations in order; each is a SuspendFunction invoked with the MigrationApi.
     */
    public static final SharedHelpers migrationRunner = new SharedHelpers();

    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Returns UnitResult.INSTANCE when every migration has run, or the suspension marker when one
     * suspended; continuation is resumed once the rest have run.
     */
    public Object runMigrations(List<?> migrations, MigrationApi api, Continuation continuation) {
        if (migrations.isEmpty()) {
            return UnitResult.INSTANCE;
        }
        // The rest of the list runs in a kind 0 block that the first migration completes into,
        // so a migration that suspends goes on with the rest when it is resumed.
        SuspendBlock rest = new SuspendBlock(migrations.subList(1, migrations.size()), continuation, (byte) 0);
        rest.subject = api;
        Object outcome = ((SuspendFunction) migrations.get(0)).invoke(api, rest);
        if (outcome == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return rest.invokeSuspend(outcome);
    }
}
