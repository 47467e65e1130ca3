/*
 * A list node tied to a job that, when completion resumes, either swaps the job's state from
 * itself to the shared cancelled marker or unlinks itself from the list once the job has reached a
 * completion state with a parent handle. The job field must be set before getJob, resumeCompletion
 * or toString is used. Every node reports itself as active with no parent handle, so a node
 * installed as the job state counts as an active state.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class AbstractJob extends LinkedListNode implements JobHandle, CompletionState {

    /**
     * Must be assigned after construction; while it is null, getJob throws UninitializedError.
     */
    public JobHolder job;

    @Override
    public final void resumeCompletion() {
        JobHolder job = getJob();
        // The job state can change between the read and the swap, so a failed swap makes this loop
        // read the state again.
        while (true) {
            Object state = job.getState();
            if (!(state instanceof AbstractJob)) {
                if (state instanceof CompletionState && ((CompletionState) state).getParentHandle() != null) {
                    // unlink this node: mark the next node as removed and swing the link past it
                    while (true) {
                        Object head = getNext();
                        // The next link already holds a waiter wrapper, so the unlink has already
                        // happened.
                        if (head instanceof CompletionWaiter) {
                            return;
                        }
                        if (head == this) {
                            return;
                        }
                        LinkedListNode next = (LinkedListNode) head;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long off = LinkedListNode.REMOVED_REF_OFFSET;
                        CompletionWaiter waiter = (CompletionWaiter) unsafe.getObjectVolatile(next, off);
                        // The waiter that wraps next is created once and kept in next's
                        // removed-ref slot, so repeated attempts reuse the same object.
                        if (waiter == null) {
                            waiter = new CompletionWaiter(next);
                            unsafe.putObjectVolatile(next, off, waiter);
                        }
                        do {
                            // Retries while the field still holds the old head; if another thread
                            // changed it, the outer loop reads getNext() again.
                            if (unsafe.compareAndSwapObject(this, LinkedListNode.NEXT_OFFSET, head, waiter)) {
                                next.correctPrev();
                                return;
                            }
                        } while (unsafe.getObjectVolatile(this, LinkedListNode.NEXT_OFFSET) == head);
                    }
                }
                return;
            }
            // Another node is the job's state, so this node has nothing to cancel.
            if (state != this) {
                return;
            }
            Cancelled cancelled = ResultUtils.CANCELLED;
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            do {
                // Example: if the state is this node, the swap installs ResultUtils.CANCELLED and
                // returns; if another thread changed the state first, the outer loop checks the
                // new state.
                if (unsafe.compareAndSwapObject(job, JobHolder.STATE_OFFSET, state, cancelled)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, JobHolder.STATE_OFFSET) == state);
        }
    }

    @Override
    public final Handle getParentHandle() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    public final JobHolder getJob() {
        JobHolder job = this.job;
        if (job == null) {
            UninitializedError error = new UninitializedError("lateinit property job has not been initialized");
            ResultUtils.throwUninitialized(error, ResultUtils.class.getName());
            throw error;
        }
        return job;
    }

    public boolean isCancellable() {
        return true;
    }

    public abstract void onCancelled(Throwable cause);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + MessagingSetup.identityHex(this) + "[job@" + MessagingSetup.identityHex(getJob()) + ']';
    }
}
