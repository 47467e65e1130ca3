/*
 * Unit tests for the coroutine support classes behind PushUtils, run without Android. Rec acts as
 * a continuation that only records what it is resumed with. UnsafeAccess offsets write fields
 * directly to force the states the methods branch on. thrown catches throwables so expected
 * exceptions can be compared by identity. The tests cover taking the first value of a flow,
 * claiming a reusable continuation, naming the thread from context elements, each dispatch kind of
 * SuspendBlock including the JavaDataStorage edit guard, job completion, and small equality and
 * offset checks.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class CoroutinePartsTest {
    static final Object SUS = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
    static final sun.misc.Unsafe U = UnsafeAccess.UNSAFE;

    /**
     * Keeps the last resume argument in got for later assertions.
     */
    static class Rec implements Continuation {
        Object got;
        public CoroutineContext getContext() { return null; }
        public void resumeWith(Object r) { got = r; }
    }

    /**
     * Returns whatever the runnable throws, or null, so assertSame can check the exact instance.
     */
    static Throwable thrown(Runnable r) {
        try { r.run(); } catch (Throwable t) { return t; }
        return null;
    }

    @Test
    public void collectFirst() {
        // The source emits a and then b; only a comes back, so collection stops at the first
        // value.
        assertEquals("a", PushUtils.collectFirst((c, k) -> { c.emit("a", k); return c.emit("b", k); }, null));
        FlowAbortedException other = new FlowAbortedException(this);
        // A FlowAbortedException created with a different owner is rethrown as the same instance,
        // not taken as the early stop.
        assertSame(other, thrown(() -> PushUtils.collectFirst((c, k) -> { throw other; }, null)));
        Object[] held = new Object[2];
        Rec rec = new Rec();
        // When the source suspends, collectFirst returns the suspend marker, and the source has
        // received the collector and continuation.
        assertSame(SUS, PushUtils.collectFirst((c, k) -> { held[0] = c; held[1] = k; return SUS; }, rec));
        Continuation k = (Continuation) held[1];
        // Emitting through the held collector throws. Resuming with that exception as the result
        // still delivers x to rec, so the abort carries the emitted value.
        k.resumeWith(new ExceptionResult(thrown(() -> ((ValueCollector) held[0]).emit("x", k)), false));
        assertEquals("x", rec.got);
    }

    @Test
    public void claimResult() {
        // A plain continuation gets a new ResumableContinuation with resume mode 1.
        assertEquals(1, PushUtils.claimResult(new Rec()).resumeMode);
        ReusableContinuation r = new ReusableContinuation(new Rec());
        long slot = ReusableContinuation.reusableOffset, st = ResumableContinuation.stateOffset;
        ResumableContinuation made = PushUtils.claimResult(r);
        // Claiming leaves the REUSABLE_CLAIMED marker in the reusable slot.
        assertSame(DispatchSymbols.REUSABLE_CLAIMED, U.getObject(r, slot));
        U.putObject(r, slot, made);
        U.putObject(made, st, "done");
        // A stored continuation whose state is not a CompletedState is handed back and reset to
        // ActiveState.
        assertSame(made, PushUtils.claimResult(r));
        assertSame(ActiveState.INSTANCE, U.getObject(made, st));
        U.putObject(r, slot, made);
        U.putObject(made, st, new CompletedState("t"));
        // A CompletedState state forces a new continuation instead.
        assertNotSame(made, PushUtils.claimResult(r));
        U.putObject(r, slot, "z");
        // Any other slot content fails, and the message names what was found.
        assertEquals("Inconsistent state z", thrown(() -> PushUtils.claimResult(r)).getMessage());
    }

    @Test
    public void threadState() {
        Thread t = Thread.currentThread();
        String o = t.getName();
        ContextElement a = new ContextElement("a"), b = new ContextElement("b");
        // A context whose fold sees only a plain string yields NO_THREAD_ELEMENTS.
        assertSame(PushUtils.NO_THREAD_ELEMENTS, PushUtils.updateThreadState((i, op) -> op.invoke(i, "x"), null));
        Object one = PushUtils.updateThreadState(a, null);
        assertEquals("a", t.getName());
        // One element renames the thread. The returned value lets restore put the original name
        // back.
        PushUtils.restoreThreadName(a, one);
        assertEquals(o, t.getName());
        CoroutineContext two = (i, op) -> op.invoke(op.invoke(i, a), b);
        Object both = PushUtils.updateThreadState(two, null);
        // With a folded before b, the later element gives the name, and restore still returns to
        // the original name.
        assertEquals("b", t.getName());
        PushUtils.restoreThreadName(two, both);
        assertEquals(o, t.getName());
    }

    @Test
    public void suspendBlockKinds() {
        List<Object> ran = new ArrayList<>();
        SuspendFunction m = (api, c) -> ran.add(api);
        MigrationApi api = new MigrationApi() {};
        // Kind 0 runs each function in the list, in order, with the receiver and returns
        // UnitResult.
        assertSame(UnitResult.INSTANCE, new SuspendBlock(Arrays.asList(m, m), null, (byte) 0).invoke(api, null));
        ValueHolder box = new ValueHolder();
        box.value = "v";
        // Kind 1 passes the holder's value to the function and returns its result.
        assertEquals("v", new SuspendBlock((SuspendFunction) (v, c) -> v, box, null, (byte) 1).invoke(null, null));
        // Kind 2 runs the flow source into the collector given as the argument.
        assertSame(UnitResult.INSTANCE, new SuspendBlock((FlowSource) (c, k) -> c.emit("e", k), null, (byte) 2).invoke((ValueCollector) (v, k) -> ran.add(v), null));
        // Kind 4 hands the argument to the value handler.
        assertSame(UnitResult.INSTANCE, new SuspendBlock((ValueHandler) (v, k) -> ran.add(v), null, (byte) 4).invoke("h", null));
        assertEquals(Arrays.asList(api, api, "e", "h"), ran);
        JavaDataStorage s = new JavaDataStorage();
        // Kind 3 runs the edit callback on JavaDataStorage, returns the stored map and clears
        // inEdit afterwards.
        assertSame(new SuspendBlock(s, (EditCallback) e -> e.put("k", 1), null, (byte) 3).invoke(null, null), s.dataStore.get());
        assertEquals(1, s.dataStore.get().get("k"));
        assertFalse(s.inEdit.get());
        SuspendBlock[] me = {null};
        me[0] = new SuspendBlock(s, (EditCallback) e -> me[0].invoke(null, null), null, (byte) 3);
        // An edit started from inside the same edit is rejected with a message starting "Don't
        // call", and inEdit is still cleared.
        assertTrue(thrown(() -> me[0].invoke(null, null)).getMessage().startsWith("Don't call"));
        assertFalse(s.inEdit.get());
        SuspendBlock b = new SuspendBlock(s, null, null, (byte) 3);
        b.started = true;
        s.inEdit.set(true);
        Error boom = new Error();
        // A started block resumed with an exception rethrows that exact Error and clears the
        // inEdit flag set before.
        assertSame(boom, thrown(() -> b.invokeSuspend(new ExceptionResult(boom, false))));
        assertFalse(s.inEdit.get());
    }

    static AbstractJob node() {
        return new AbstractJob() { public void onCancelled(Throwable t) {} };
    }

    @Test
    public void resumeCompletion() {
        AbstractJob n = node(), m = node();
        // Reading job before it is assigned throws UninitializedError.
        assertTrue(thrown(n::getJob) instanceof UninitializedError);
        n.job = new JobHolder(n);
        n.resumeCompletion();
        // A node whose holder points at itself ends in the CANCELLED state.
        assertSame(ResultUtils.CANCELLED, n.job.getState());
        Handle list = new Handle();
        list._next = list._prev = m;
        m._next = m._prev = list;
        m.job = new JobHolder(list);
        m.resumeCompletion();
        // m and list form a two-element ring. Resuming completion unlinks m, so list points back
        // to itself.
        assertSame(list, list.getNext());
    }

    @Test
    public void delegationEqualityOffset() {
        Rec rec = new Rec();
        CoroutineContext ctx = new ContextElement("c");
        DelegatingContinuation d = new DelegatingContinuation(rec, ctx);
        // Resume and context are both passed through from the wrapped continuation.
        d.resumeWith("r");
        assertEquals("r", rec.got);
        assertSame(ctx, d.getContext());
        JobHandle job = () -> {};
        Throwable cause = new RuntimeException();
        JobCancellationException e = new JobCancellationException("m", cause, job);
        assertEquals(e, new JobCancellationException("m", cause, job));
        // Exceptions with the same message, cause and job instance are equal; changing only the
        // job makes them unequal.
        assertNotEquals(e, new JobCancellationException("m", cause, () -> {}));
        // A handled flag of true is stored as int 1 at HANDLED_OFFSET.
        assertEquals(1, U.getInt(new ExceptionResult(cause, true), ExceptionResult.HANDLED_OFFSET));
    }
}
