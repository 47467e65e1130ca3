package unnamed;

public interface JobHandle {
    /**
     * Takes this handle out of its job.
     */
    void resumeCompletion();
}
