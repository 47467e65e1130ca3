/*
 * Collects static helpers shared by the push code: reading and exporting notification preferences
 * from one private preferences file, checking whether the app may post notifications, checking a
 * component graph for duplicate providers and dependency cycles, and low-level coroutine plumbing.
 * The coroutine helpers work in pairs: updateThreadState produces a state value that
 * restoreThreadName later consumes. claimResult and collectFirst follow the suspend convention of
 * returning either a result or the suspension marker. The array helpers handle a collection whose
 * iterator yields more or fewer elements than its size reports. Only the companion object holds
 * shared state, in its fields.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Process
import org.json.JSONObject
import java.lang.reflect.Array as ReflectArray
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

/**
 * Subclasses supply client construction by overriding buildClientWithCallbacks; buildClient only
 * adapts its listener arguments and delegates to it.
 */
abstract class PushUtils {

    /**
     * Both listeners are cast to ClientCallbacks. A non-null listener that does not implement that
     * type fails with ClassCastException before any client is built, while nulls pass through
     * unchanged.
     */
    open fun buildClient(
        context: Context?,
        looper: Looper?,
        settings: ClientConfig?,
        options: Any?,
        connectionListener: ConnectionListener?,
        failureListener: ConnectionFailureListener?
    ): com.google.android.gms.common.internal.GmsClient {
        return buildClientWithCallbacks(
            context,
            looper,
            settings,
            options,
            connectionListener as ClientCallbacks?,
            failureListener as ClientCallbacks?
        )
    }

    /**
     * The default body always throws UnsupportedOperationException, so any subclass whose
     * buildClient is called must override this method.
     */
    open fun buildClientWithCallbacks(
        context: Context?,
        looper: Looper?,
        settings: ClientConfig?,
        options: Any?,
        connectionCallbacks: ClientCallbacks?,
        failureCallbacks: ClientCallbacks?
    ): com.google.android.gms.common.internal.GmsClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * A shared zero-length result that toObjectArray returns for empty input, so no new array
         * is allocated in that case.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

        /**
         * Uppercase hexadecimal digits, indexed by a nibble value from 0 to 15.
         */
        @JvmField
        val HEX_DIGITS: CharArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        )

        /**
         * updateThreadState returns this when the context has no thread elements, and
         * restoreThreadName treats it as nothing to undo.
         */
        @JvmField
        val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 10.toByte())

        /**
         * These are fold keys: getContextElement uses CONTEXT_KEY, restoreThreadName uses
         * THREAD_NAME_KEY and updateThreadState uses INDEX_KEY.
         */
        @JvmField
        val CONTEXT_KEY = ContextFolder(6.toByte())

        @JvmField
        val THREAD_NAME_KEY = ContextFolder(7.toByte())

        @JvmField
        val INDEX_KEY = ContextFolder(8.toByte())

        /**
         * Each category has its own boolean key, the category name prefixed with cat_, in the same
         * preferences file that exportSettings reads. A category that was never written counts as
         * enabled.
         */
        @JvmStatic
        fun isCategoryEnabled(context: Context, cat: String): Boolean =
            context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("cat_$cat", true)

        /**
         * Returns silently for any non-null object. For null, the message is handed to
         * Reporter.throwNullPointer.
         */
        @JvmStatic
        fun checkNotNull(obj: Any?, lazyMessage: String) {
            if (obj != null) {
                return
            }
            Reporter.throwNullPointer(lazyMessage)
        }

        /**
         * Zero and negative values are rejected with IllegalArgumentException; 1 is the smallest
         * accepted level.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Every branch answers with PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. From
         * Android 13 the POST_NOTIFICATIONS runtime permission is checked for this process and
         * uid. On earlier releases the answer depends on whether notifications are enabled for the
         * app.
         */
        @JvmStatic
        fun checkNotificationPermission(context: Context): Int {
            return if (SharedHelpers.isAtLeastT()) {
                context.checkPermission(
                    "android.permission.POST_NOTIFICATIONS",
                    Process.myPid(),
                    Process.myUid()
                )
            } else {
                val notificationManager = NotificationsAccess(context)
                val sdkInt = Build.VERSION.SDK_INT
                // From API 24 the compat helper asks the notification manager; older releases go
                // through AppOpsManager by reflection.
                val enable = if (sdkInt >= Build.VERSION_CODES.N) {
                    Api24Compat.areNotificationsEnabled(notificationManager.notificationManager)
                } else {
                    val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                    val applicationInfo: ApplicationInfo = context.applicationInfo
                    val packageName = context.applicationContext.packageName
                    val uid = applicationInfo.uid
                    try {
                        val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                        val checkOp = appOpsClass.getMethod(
                            "checkOpNoThrow",
                            Integer.TYPE,
                            Integer.TYPE,
                            String::class.java
                        )
                        // Only MODE_ALLOWED for this uid and package counts as enabled; any other
                        // mode returned by checkOpNoThrow means denied.
                        val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                            .get(Integer::class.java) as Int
                        checkOp.invoke(
                            appOpsManager, opPostNotificationValue, uid,
                            packageName
                        ) as Int == AppOpsManager.MODE_ALLOWED
                    } catch (e: Exception) {
                        // Any failure in the reflective lookup or call, such as a missing method
                        // or field, is treated as enabled, so the result is then
                        // PERMISSION_GRANTED.
                        true
                    }
                }

                // Both branches return PERMISSION_GRANTED or PERMISSION_DENIED.
                if (!enable) {
                    PackageManager.PERMISSION_DENIED
                } else {
                    PackageManager.PERMISSION_GRANTED
                }
            }
        }

        /**
         * Checks that every non-set type is provided by one component only and that the
         * dependencies between the components contain no cycle.
         */
        @JvmStatic
        fun sortByDependency(components: ArrayList<ComponentContainer>) {
            // Allows to convert dependency Component -> Required Dependency into
            // Required Dependency -> Component. We also use this map for cycle
            // detection.
            val requiredDependencyToComponent = HashMap<DependencyKey, HashSet<KeySetTracker>>(components.size)
            // Each component gets exactly one node. That same node is added to the set of every
            // type the component provides, so one node can sit under several keys.
            for (component in components) {
                val node = KeySetTracker(component)
                for (anInterface in component.providedTypes) {
                    // The key pairs the type with the component's set flag. A set contribution and
                    // a single provider of the same type therefore land under different keys and
                    // do not conflict.
                    val key = DependencyKey(anInterface, component.contributesToSet)
                    if (!requiredDependencyToComponent.containsKey(key)) {
                        requiredDependencyToComponent[key] = HashSet()
                    }
                    val nodes: HashSet<KeySetTracker> = requiredDependencyToComponent.get(key)!!
                    // A second provider is rejected only when it is not a set contributor.
                    // Example: if A and B both provide T singly, B throws; if both contribute T to
                    // a set, both nodes are kept under the same key.
                    if (nodes.isNotEmpty() && !component.contributesToSet) {
                        throw IllegalArgumentException("Multiple components provide $anInterface.")
                    }
                    nodes.add(node)
                }
            }

            // Build dependency graph
            for (entry in requiredDependencyToComponent) {
                for (node in entry.value) {
                    for (dependency in node.component.dependencies) {
                        if (dependency.isIndirect) {
                            // Indirect dependencies add no edge
                            continue
                        }
                        // A dependency of type 2 is looked up under the set key, and any other
                        // type under the single-provider key. A dependency that no component
                        // provides adds no edge.
                        val key = DependencyKey(dependency.target, dependency.type == 2)
                        val providers = requiredDependencyToComponent[key] ?: continue
                        for (dependantNode in providers) {
                            // Edges are stored in both directions. node.dependencies points at the
                            // providers, and each provider's dependents points back; the peeling
                            // loop below consumes the latter.
                            node.dependencies.add(dependantNode)
                            dependantNode.dependents.add(node)
                        }
                    }
                }
            }

            // Allows to detect cycles by starting from the nodes that nothing depends on (Kahn's algorithm).
            val allNodes = HashSet<KeySetTracker>()
            for (nodes in requiredDependencyToComponent.values) {
                allNodes.addAll(nodes)
            }

            val leaves = HashSet<KeySetTracker>()
            for (allNode in allNodes) {
                if (allNode.dependents.isEmpty()) {
                    leaves.add(allNode)
                }
            }

            var visited = 0
            // Removing a node also deletes it from its providers' dependents, and a provider whose
            // dependents become empty is taken next. A node inside a cycle always keeps a
            // dependent, so it is never reached. Example: if A depends on B and B depends on A,
            // neither starts empty and visited stays 0.
            while (leaves.isNotEmpty()) {
                val current = leaves.iterator().next()
                leaves.remove(current)
                visited++
                for (incomingEdge in current.dependencies) {
                    incomingEdge.dependents.remove(current)
                    if (incomingEdge.dependents.isEmpty()) {
                        leaves.add(incomingEdge)
                    }
                }
            }

            // If we visited all the nodes, no cycle. Else, cycle.
            if (visited == components.size) {
                return
            }

            // After peeling, nodes that still hold both a dependent and a dependency are
            // collected. Their components make up the message of the exception.
            val componentsWithCycle = ArrayList<Any?>()
            for (allNode in allNodes) {
                if (allNode.dependents.isNotEmpty() && allNode.dependencies.isNotEmpty()) {
                    componentsWithCycle.add(allNode.component)
                }
            }

            throw DependencyCycleException(
                "Dependency cycle detected: "
                        + Arrays.toString(componentsWithCycle.toArray())
            )
        }

        /**
         * Collects [flow] until its first value and returns that value, or the suspension marker
         * while the collection is suspended.
         */
        @JvmStatic
        fun collectFirst(flow: FlowSource, continuation: Continuation?): Any? {
            // A frame is reused only when the continuation is this function's own frame with the
            // top bit of label set, and that bit is cleared before the label is read. Any other
            // continuation is wrapped in a new frame that returns to it.
            var frame: FirstValueContinuation? = null
            if (continuation is FirstValueContinuation) {
                val label = continuation.label
                if ((label and Int.MIN_VALUE) != 0) {
                    continuation.label = label - Int.MIN_VALUE
                    frame = continuation
                }
            }
            if (frame == null) {
                frame = FirstValueContinuation(continuation)
            }
            val outcome = frame.result
            val label = frame.label
            val holder: ValueHolder
            val collector: CapturingCollector
            // Label 0 is the first entry. The holder and collector are stored in the frame, and
            // the label is set to 1, before collect runs, so a later resume can find them.
            if (label == 0) {
                ResultChecks.throwOnFailure(outcome)
                holder = ValueHolder()
                collector = CapturingCollector(holder, 2.toByte())
                val returned: Any?
                try {
                    frame.holder = holder
                    frame.collector = collector
                    frame.label = 1
                    returned = flow.collect(collector, frame)
                } catch (e: FlowAbortedException) {
                    // Only the abort raised by our own collector ends the collection quietly
                    if (e.owner !== collector) {
                        throw e
                    }
                    // When collection ends through this collector's own abort, the captured value
                    // is returned at once.
                    return holder.value
                }
                val suspended = CoroutineSuspendMarker.COROUTINE_SUSPENDED
                // If collect suspended, the marker is passed up, and the frame is later resumed at
                // label 1.
                if (returned === suspended) {
                    return suspended
                }
                return holder.value
            }
            // Only labels 0 and 1 are valid; any other label means a resume arrived before the
            // first call.
            if (label != 1) {
                Reporter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            collector = frame.collector
            holder = frame.holder
            // On resume, a failure is rethrown unless it is this collector's own abort, which
            // counts as normal completion with the captured value.
            try {
                ResultChecks.throwOnFailure(outcome)
            } catch (e: FlowAbortedException) {
                if (e.owner !== collector) {
                    throw e
                }
            }
            return holder.value
        }

        @JvmStatic
        fun claimResult(continuation: Continuation?): ResumableContinuation? {
            // A continuation that is not a ReusableContinuation cannot be reused, so it is wrapped
            // in a new ResumableContinuation built with 1.
            if (continuation !is ReusableContinuation) {
                return ResumableContinuation(1, continuation)
            }
            val claimed = DispatchSymbols.REUSABLE_CLAIMED
            val offset = ReusableContinuation.reusableOffset
            val unsafe = UnsafeAccess.UNSAFE
            var reset: ResumableContinuation? = null
            var reusable: ResumableContinuation? = null
            // The loop reads the continuation's reusable slot. A null is replaced by the claimed
            // marker, with nothing to reuse. A ResumableContinuation is swapped for the marker and
            // taken. The marker itself or a Throwable makes the loop read the slot again. Any
            // other value is reported as an inconsistent state.
            claim@ while (true) {
                val state = unsafe.getObjectVolatile(continuation, offset)
                reset = null
                if (state == null) {
                    unsafe.putObjectVolatile(continuation, offset, claimed)
                    reusable = null
                    break
                }
                if (state is ResumableContinuation) {
                    do {
                        // The compare-and-swap is retried while the slot still holds the same
                        // object. If the slot changes, the outer loop examines the new value.
                        if (unsafe.compareAndSwapObject(continuation, offset, state, claimed)) {
                            reusable = state
                            break@claim
                        }
                    } while (unsafe.getObjectVolatile(continuation, offset) === state)
                    continue
                }
                if (state !== claimed && state !is Throwable) {
                    Reporter.throwIllegalStateWith(state, "Inconsistent state ")
                    return null
                }
            }
            if (reusable != null) {
                val stateOffset = ResumableContinuation.stateOffset
                val current = unsafe.getObjectVolatile(reusable, stateOffset)
                // If the taken instance's state is a CompletedState with an idempotent token, that
                // instance is detached and not reused, and a new continuation built with 2 is
                // returned instead.
                if (current is CompletedState && current.idempotentToken != null) {
                    reusable.detachChild()
                } else {
                    // Otherwise the taken instance is reset to its starting decision value and
                    // ActiveState, then returned for reuse.
                    unsafe.putIntVolatile(reusable, ResumableContinuation.decisionOffset, 536870911)
                    unsafe.putObjectVolatile(reusable, stateOffset, ActiveState.INSTANCE)
                    reset = reusable
                }
                if (reset != null) {
                    return reset
                }
            }
            return ResumableContinuation(2, continuation)
        }

        @JvmStatic
        fun parseMinutes(timeString: String): Int {
            // Parses hours:minutes into minutes after midnight. For example, 07:30 gives 7*60+30 =
            // 450 and 22:30 gives 1350. Out-of-range parts such as 24:00 or 10:60, a missing
            // colon, or non-numeric text give -1. Parts after a second colon are ignored, so 1:2:3
            // gives 62.
            return try {
                val parts = timeString.split(":")
                val hours = parts[0].toInt()
                val min = parts[1].toInt()
                if (hours in 0..23 && min in 0..59) hours * 60 + min else -1
            } catch (e: Exception) {
                -1
            }
        }

        @JvmStatic
        fun restoreThreadName(context: CoroutineContext, state: Any?) {
            // Accepts the values updateThreadState returns. The marker means nothing changed, and
            // a ThreadContextState restores each saved name. Any other value must be a String
            // holding a single saved name, or the cast fails.
            if (state === NO_THREAD_ELEMENTS) return
            if (state !is ThreadContextState) {
                context.fold(null, THREAD_NAME_KEY) as ContextElement
                val name = state as String
                Thread.currentThread().name = name
                return
            }
            // Restore the saved names from the last element back to the first
            val elements = state.elements
            var i = elements.size - 1
            // An empty state leaves the thread name untouched. Otherwise the loop ends after index
            // 0, so values[0] is the name left in place. With three elements, values[2], values[1]
            // and values[0] are set in that order.
            if (i >= 0) {
                while (true) {
                    val next = i - 1
                    elements[i]!!
                    val name = state.values[i] as String
                    Thread.currentThread().name = name
                    if (next < 0) {
                        return
                    }
                    i = next
                }
            }
        }

        @JvmStatic
        fun firstMatchOrDefault(
            className: String,
            vararg prefixSizePairs: String
        ): String {
            // Returns className when any of the given strings equals it, and otherwise the first
            // string. With no strings at all, the index-0 lookup throws
            // ArrayIndexOutOfBoundsException.
            for (pair in prefixSizePairs) {
                if (pair == className) {
                    return className
                }
            }
            return prefixSizePairs[0]
        }

        /**
         * Folds the context with a starting value of 0 using CONTEXT_KEY. A null fold result
         * throws NullPointerException here.
         */
        @JvmStatic
        fun getContextElement(context: CoroutineContext): Any = context.fold(0, CONTEXT_KEY)!!

        /**
         * Copies the iterated elements into an exactly sized Object array. The reported size is
         * only a first guess: if the iterator yields fewer elements the array is trimmed, and if
         * it yields more the array grows.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size

            if (size == 0) {
                return EMPTY_ARRAY
            }

            val iterator = collection.iterator()

            // A collection can report a nonzero size yet iterate nothing; that case also yields
            // the shared empty array.
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }

            var idx = 0
            var result = arrayOfNulls<Any>(size)

            while (true) {
                result[idx++] = iterator.next()
                if (idx >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // Growth is about half again: with idx 4 the new size is (4*3+1) ushr 1 = 6.
                    // If that arithmetic overflows so the size does not grow, it jumps to
                    // Int.MAX_VALUE - 2. An array already at that size throws OutOfMemoryError.
                    var newSize = (idx * 3 + 1) ushr 1
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ran dry before the array filled, so a copy holding exactly idx
                    // elements is returned.
                    return result.copyOf(idx)
                }
            }
        }

        /**
         * Copies [collection] into [target] when it fits, else into a new array of the same
         * component type; a null follows the last element when [target] has room for it.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copyIntoArray(collection: Collection<*>, target: Array<Any?>): Array<Any?> {
            val size = collection.size
            var idx = 0
            // For an empty collection, a null is written into slot 0 of a non-empty target, which
            // is then returned. A zero-length target is returned unchanged at the end.
            if (size == 0) {
                if (target.size > 0) {
                    target[0] = null
                    return target
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> = if (size <= target.size) {
                        target
                    } else {
                        // The new array keeps the target's component type, so the caller receives
                        // an array of its own element type.
                        val created = ReflectArray.newInstance(target.javaClass.componentType, size)
                        created as Array<Any?>
                    }
                    while (true) {
                        val next = idx + 1
                        result[idx] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows the array by about half again, with the same overflow cap as
                            // toObjectArray; for example, next 4 gives 6.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = Int.MAX_VALUE - 2
                                if (next >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // Only the caller's array gets the trailing null after the last
                            // element. A new or grown array is trimmed to exactly next elements
                            // instead.
                            if (result === target) {
                                target[next] = null
                                return target
                            }
                            return result.copyOf(next)
                        }
                        idx = next
                    }
                }
                // Reached when size was nonzero but the iterator yielded nothing, and handled like
                // an empty collection.
                if (target.size > 0) {
                    target[0] = null
                }
            }
            return target
        }

        /**
         * Builds a JSON snapshot of the notification preferences. Each key is read with the
         * default used when it is absent. A categories object maps each of the seven fixed
         * category names to isCategoryEnabled.
         */
        @JvmStatic
        fun exportSettings(context: Context): JSONObject {
            val settings = JSONObject()
            try {
                settings.put("master", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("master", true))
                settings.put("theme", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("theme", "rich"))
                settings.put("sound", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("sound", "soft"))
                settings.put("accent", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("accent", "green"))
                settings.put("vibration", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("vibration", true))
                settings.put("images", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("images", true))
                settings.put("badge", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("badge", true))
                settings.put("lockscreen", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("lockscreen", true))
                settings.put("quiet", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("quiet", false))
                settings.put("quiet_start", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("quiet_start", "22:30"))
                settings.put("quiet_end", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getString("quiet_end", "08:00"))
                settings.put("allow_critical", context.getSharedPreferences("5ky_push", Context.MODE_PRIVATE).getBoolean("allow_critical", true))
                val categories = JSONObject()
                val names = arrayOf("news", "breaking", "events", "deaths", "municipality", "weather", "general")
                for (i in 0 until names.size) {
                    val name = names[i]
                    categories.put(name, isCategoryEnabled(context, name))
                }
                settings.put("categories", categories)
            } catch (e: Exception) {
                // Whatever was filled in before the failure is returned
            }
            return settings
        }

        /**
         * Produces the value that restoreThreadName later takes. A null state is first replaced by
         * the context's element count or element, taken from getContextElement.
         */
        @JvmStatic
        fun updateThreadState(context: CoroutineContext, state: Any?): Any? {
            var countOrElement = state
            if (countOrElement == null) {
                countOrElement = getContextElement(context)
            }
            // The boxed zero is matched by identity. This works because Integer.valueOf caches
            // small values, so a boxed 0 is always the same object. It means there are no thread
            // elements, so the marker is returned.
            if (countOrElement === java.lang.Integer.valueOf(0)) {
                return NO_THREAD_ELEMENTS
            }
            // A nonzero count folds a fresh ThreadContextState sized by that count. Any other
            // value must be a single ContextElement, which updates the thread itself.
            if (countOrElement is Int) {
                return context.fold(ThreadContextState(countOrElement.toInt(), context), INDEX_KEY)
            }
            return (countOrElement as ContextElement).updateThreadContext(context)
        }

        /**
         * Checks only the first size slots and reports the first null by its index; a null at
         * position 2 gives "at index 2". A size larger than the array throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkElementsNotNull(elements: Array<Any?>, size: Int) {
            var i = 0
            while (i < size) {
                if (elements[i] == null) {
                    throw NullPointerException("at index $i")
                }
                i++
            }
        }
    }
}
