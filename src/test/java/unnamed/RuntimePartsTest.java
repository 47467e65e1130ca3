/*
 * Robolectric tests for assorted runtime helpers: dependency sorting, client and binder handling,
 * permission and array helpers in PushUtils, backend caching, sender id choice, SequentialExecutor
 * and small list and reference helpers. c builds a container that provides one interface, may be
 * marked as a set contributor, and has at most one dependency with a given type and indirect flag.
 * sort passes a mutable copy to sortByDependency, which must reject duplicate plain providers and
 * cycles. Other tests build objects directly and check their fields, often by identity.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import com.google.android.gms.common.internal.GmsClient;
import java.util.*;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RuntimePartsTest {
    Application ctx = RuntimeEnvironment.getApplication();

    static ComponentContainer c(Class<?> t, boolean set, Class<?> d, int type, boolean ind) {
        return new ComponentContainer(Set.of(t), set, d == null ? List.of() : List.of(new ComponentDependency(d, type, ind)));
    }

    static void sort(ComponentContainer... cs) {
        PushUtils.sortByDependency(new ArrayList<>(List.of(cs)));
    }

    @Test
    public void sortByDependency() {
        // Set contributors share a key, apart from a plain provider; the indirect edge adds no cycle.
        sort(c(Map.class, false, Set.class, 2, false), c(Set.class, true, Map.class, 1, true),
                c(Set.class, true, null, 0, false), c(Set.class, false, null, 0, false));
        // Two plain providers of Map collide, and the message names the interface.
        assertEquals("Multiple components provide interface java.util.Map.", assertThrows(IllegalArgumentException.class,
                () -> sort(c(Map.class, false, null, 0, false), c(Map.class, false, null, 0, false))).getMessage());
        String m = assertThrows(DependencyCycleException.class, () -> sort(c(Map.class, false, Set.class, 1, false),
                c(Set.class, false, Map.class, 1, false), c(List.class, false, Map.class, 1, false))).getMessage();
        // Map and Set depend on each other, while List depends on Map but is outside the loop, so
        // only the loop members are named.
        assertTrue(m.contains("Map") && m.contains("Set") && !m.contains("List"));
    }

    @Test
    public void clientAndBinder() {
        var p = new PushUtils() {
            @Override
            public GmsClient buildClientWithCallbacks(Context c, Looper l, ClientConfig s, Object o, ClientCallbacks x, ClientCallbacks y) {
                return new NotificationTelemetryService(c, l, 0, s, x, y);
            }
        };
        var cb = new ClientCallbacks() {};
        var s = (NotificationTelemetryService) p.buildClient(ctx, null, null, null, cb, null);
        // The first callback becomes the connection callbacks and the second, null here, the
        // failure listener.
        assertTrue(s.connectionCallbacks == cb && s.connectionFailedListener == null);
        // Without the override, building a client throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> new PushUtils() {}.buildClient(null, null, null, null, null, null));

        assertNull(s.createServiceInterface(null));
        var b = new Binder();
        // A binder with no local interface is wrapped in a TelemetryServiceStub proxy around that
        // binder.
        assertSame(b, ((TelemetryServiceStub) s.createServiceInterface(b)).asBinder());
        var local = new TelemetryServiceStub(b, s.getServiceDescriptor());
        b.attachInterface(local, s.getServiceDescriptor());
        // Once a local interface is attached under the service descriptor, that same object is
        // returned instead of a proxy.
        assertSame(local, s.createServiceInterface(b));
    }

    @Test
    public void permissionAndArrays() {
        assertEquals(-1, PushUtils.checkNotificationPermission(ctx));
        Shadows.shadowOf(ctx).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // -1 and 0 match PackageManager's denied and granted codes.
        assertEquals(0, PushUtils.checkNotificationPermission(ctx));

        var l = List.of("a", "b", "c");
        // An empty list gives the shared EMPTY_ARRAY rather than a new one.
        assertSame(PushUtils.EMPTY_ARRAY, PushUtils.toObjectArray(List.of()));
        assertArrayEquals(l.toArray(), PushUtils.toObjectArray(l));
        Object[] t = {1, 2, 3, 4, 5};
        assertSame(t, PushUtils.copyIntoArray(l, t));
        // A large enough target is filled in place and the slot after the last element is set to
        // null. Here 3 elements in length 5 null index 3 and keep 5 at index 4.
        assertArrayEquals(new Object[] {"a", "b", "c", null, 5}, t);
        var r = PushUtils.copyIntoArray(l, new String[1]);
        assertArrayEquals(l.toArray(), r);
        // A String[1] that is too short yields a new String array sized to the list.
        assertEquals(String[].class, r.getClass());
    }

    @Test
    public void backendCache() {
        Clock clock = System::currentTimeMillis;
        var cache = new TransportBackendCache(ctx, new BackendParams(ctx, clock, clock));
        TransportBackend b = cache.getBackend("cct");
        assertTrue(b != null && b == cache.getBackend("cct"));
        // cct yields a backend that is cached and reused; flg yields null and leaves no cache
        // entry.
        assertTrue(cache.getBackend("flg") == null && !cache.backendCache.containsKey("flg"));
    }

    static String sender(AppInitializer app, String appId, String id) {
        app.options = new AppInitializer.Options(appId, id);
        return new FirebaseRegistration(app).senderId;
    }

    @Test
    public void firebaseRegistration() {
        var app = new AppInitializer(ctx);
        assertEquals("99", sender(app, "1:123:android:abc", "99"));
        // An explicit sender id wins. Without one, the second colon-separated field of the app id
        // is used, so 1:123:android:abc gives 123.
        assertEquals("123", sender(app, "1:123:android:abc", null));
        // The store reads the same SharedPreferences instance the context returns for that file
        // name.
        assertSame(ctx.getSharedPreferences("com.google.android.gms.appid", 0), new FirebaseRegistration(app).store.prefs);
    }

    @Test
    public void sequentialExecutor() {
        List<Runnable> pending = new ArrayList<>();
        // The delegate only records submitted tasks, so the test decides when the worker runs.
        var e = new SequentialExecutor(pending::add);
        List<Integer> ran = new ArrayList<>();
        e.execute(() -> ran.add(e.runState));
        e.execute(() -> ran.add(2));
        // Two tasks submit a single worker to the delegate, and runState is 3 while it waits.
        assertEquals(List.of(e.worker), pending);
        assertEquals(3, e.runState);
        pending.get(0).run();
        // Running the worker drains both tasks in order; the first sees runState 4 while it runs.
        assertEquals(List.of(4, 2), ran);
        // After draining, runState is 1 and sequenceNumber is 1.
        assertEquals(List.of(1, 1L), List.of(e.runState, e.sequenceNumber));

        var r = new SequentialExecutor(t -> {
            throw new RejectedExecutionException();
        });
        assertThrows(RejectedExecutionException.class, () -> r.execute(ran::clear));
        // When the delegate rejects the worker, the exception propagates and the task is taken off
        // the queue.
        assertTrue(r.queue.isEmpty());
    }

    @Test
    public void handlerListsAndOwners() {
        var sent = new ArrayList<>();
        var h = new StatusCodeHandler(sent::add);
        assertTrue(h.handleResult(new StatusResult(5, "p")));
        // Status code 5 is handled and its payload forwarded; code 2 is not handled and nothing is
        // sent.
        assertFalse(h.handleResult(new StatusResult(2, "q")));
        assertEquals(List.of("p"), sent);

        Object[] o = {new ArrayGrowableList(new Object[] {"a", "b"}, 2, false)};
        long off = UnsafeAccess.UNSAFE.arrayBaseOffset(Object[].class);
        var g = (ArrayGrowableList) ListHelper.getMutableList(o, off);
        // The element at the array base offset is immutable, so it is replaced in the array by a
        // mutable list with a backing array of length 4.
        assertTrue(g.isMutable && g == o[0] && g.elements.length == 4);
        assertEquals(List.of("a", "b"), g);
        // A second call finds the list already mutable and returns it unchanged.
        assertSame(g, ListHelper.getMutableList(o, off));

        // No elements give the shared EMPTY list; one or two give equal lists.
        assertSame(EmptyLists.EMPTY, IterableHelper.toList(List.of()::iterator));
        assertEquals(List.of(1), IterableHelper.toList(List.of(1)::iterator));
        assertEquals(List.of(1, 2), IterableHelper.toList(List.of(1, 2)::iterator));

        assertTrue(new CallableReferenceBase(null, String.class, "", "", true) {}.getOwner() instanceof PackageOwnerReference);
        // The boolean flag picks a PackageOwnerReference when true and a ClassOwnerReference when
        // false.
        assertTrue(new CallableReferenceBase(null, String.class, "", "", false) {}.getOwner() instanceof ClassOwnerReference);
    }
}
