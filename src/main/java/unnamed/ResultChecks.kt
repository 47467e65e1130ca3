package unnamed

object ResultChecks {
    /**
     * Throws the failure that an ExceptionResult carries; any other result passes.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is ExceptionResult) {
            throw result.cause
        }
    }

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = Preconditions.areEqual(a, b)
}
