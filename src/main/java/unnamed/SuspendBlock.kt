/*
 * Implements several two-argument suspend blocks in one class, with kind choosing the body. The
 * bodies run migrations against an API, call a suspend function with a holder's value, collect a
 * flow into a collector, edit a data store while refusing nested edits, or pass a value to a
 * handler. invoke builds a fresh instance through create, bound to the incoming value, then runs
 * its invokeSuspend with Unit. On its first run invokeSuspend starts the work and sets started, so
 * a later resume only checks the result for failure.
 */
package unnamed

class SuspendBlock : SuspendLambdaBase, SuspendFunction {
    /**
     * Set just before the first call that may suspend. Once it is true, invokeSuspend treats its
     * input as the resumed result.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Kinds 0 to 3 each have their own case, and every other value takes the handler case.
     */
    @JvmField
    val kind: Byte

    /**
     * create binds this to the incoming value for kinds 0, 2 and the default. For kinds 1 and 3 it
     * is copied from the creating instance instead.
     */
    @JvmField
    var subject: Any? = null

    @JvmField
    val arg: Any?

    constructor(subject: Any?, arg: Any?, completion: Continuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.subject = subject
        this.arg = arg
    }

    /**
     * Leaves subject null; create fills it in afterwards where the kind needs it.
     */
    constructor(arg: Any?, completion: Continuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.arg = arg
    }

    /**
     * Each case casts value to the type its body expects, then runs the same create-and-start
     * step. A value of another type fails the cast with ClassCastException.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val kind = this.kind
        val unit = UnitResult.INSTANCE
        return when (kind.toInt()) {
            0 -> {
                val api = value as MigrationApi?
                (create(completion as Continuation?, api) as SuspendBlock).invokeSuspend(unit)
            }
            1 -> {
                val scope = value as CoroutineScopeHandle?
                (create(completion as Continuation?, scope) as SuspendBlock).invokeSuspend(unit)
            }
            2 -> {
                val collector = value as ValueCollector?
                (create(completion as Continuation?, collector) as SuspendBlock).invokeSuspend(unit)
            }
            3 -> {
                val scope = value as CoroutineScopeHandle?
                (create(completion as Continuation?, scope) as SuspendBlock).invokeSuspend(unit)
            }
            else -> (create(completion as Continuation?, value) as SuspendBlock).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation?, value: Any?): Continuation {
        val kind = this.kind
        val arg = this.arg
        return when (kind.toInt()) {
            0 -> {
                val block = SuspendBlock(arg as List<*>?, completion, 0.toByte())
                block.subject = value
                block
            }
            // Kinds 1 and 3 ignore value and carry over this instance's subject and arg.
            1 -> SuspendBlock(subject as SuspendFunction?, arg as ValueHolder?, completion, 1.toByte())
            2 -> {
                val block = SuspendBlock(arg as FlowSource?, completion, 2.toByte())
                block.subject = value
                block
            }
            3 -> SuspendBlock(subject as JavaDataStorage?, arg as EditCallback?, completion, 3.toByte())
            else -> {
                // Any kind outside 0 to 3 produces a block of kind 4.
                val block = SuspendBlock(arg as ValueHandler?, completion, 4.toByte())
                block.subject = value
                block
            }
        }
    }

    /**
     * Returns the suspension marker while the work is suspended. Otherwise it returns Unit for
     * kinds 0, 2 and the default, the function's own result for kind 1, and the edited preferences
     * for kind 3.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var done: Any? = UnitResult.INSTANCE
        val arg = this.arg
        val suspended: Any? = CoroutineSuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val started = this.started
                // On resume only the failure check runs, and Unit is returned.
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val api = subject as MigrationApi?
                    val runner = SharedHelpers.migrationRunner
                    val migrations = arg as List<*>?
                    this.started = true
                    if (runner.runMigrations(migrations, api, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            1 -> {
                var outcome = result
                val started = this.started
                if (started) {
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val function = subject as SuspendFunction
                    val value = (arg as ValueHolder).value
                    this.started = true
                    // The function's return value, including the suspension marker, is passed
                    // straight back.
                    outcome = function.invoke(value, this)
                }
                return outcome
            }
            2 -> {
                val started = this.started
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = subject as ValueCollector?
                    val flow = arg as FlowSource
                    this.started = true
                    if (flow.collect(collector, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
            3 -> {
                // inEdit is set before the edit begins and cleared on every exit: a failure at
                // start, a failed resume, or completion. While the edit is suspended it stays set,
                // and any call that finds it true is refused.
                val storage = subject as JavaDataStorage
                val inEdit = storage.inEdit
                val started = this.started
                var outcome = result
                if (started) {
                    try {
                        ResultChecks.throwOnFailure(outcome)
                    } catch (e: Throwable) {
                        inEdit.set(false)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val current = inEdit.get()
                    // Nested edits on the same thread are refused
                    if (ResultChecks.areEqual(current, true)) {
                        Reporter.throwIllegalState("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        return null
                    }
                    inEdit.set(true)
                    try {
                        val store = storage.dataStore
                        val transform = EditTransform(arg as EditCallback?, null, 1.toByte())
                        this.started = true
                        outcome = StoreEdits.edit(store, transform, this)
                        // On suspension the marker is returned with inEdit still true; the resume
                        // path clears it.
                        if (outcome === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        inEdit.set(false)
                        throw e
                    }
                }
                // The cast sits inside try so that even a failing cast clears inEdit before the
                // exception is rethrown.
                val edited = try {
                    outcome as StoredPreferences?
                } catch (e: Throwable) {
                    inEdit.set(false)
                    throw e
                }
                inEdit.set(false)
                return edited
            }
            else -> {
                val started = this.started
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val value = subject
                    val handler = arg as ValueHandler
                    this.started = true
                    // The handler receives subject, which create bound to the incoming value. Its
                    // suspension marker, if returned, becomes this block's result.
                    if (handler.handle(value, this) === suspended) {
                        done = suspended
                    }
                }
                return done
            }
        }
    }
}
