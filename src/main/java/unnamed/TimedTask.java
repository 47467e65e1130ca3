/*
 * A Runnable with a scheduled time that can change and a flag marking it as repeating.
 */
package unnamed;

public abstract class TimedTask implements Runnable {
    public boolean repeating;

    public long scheduledTime;

    public TimedTask(long scheduledTime, boolean repeating) {
        this.scheduledTime = scheduledTime;
        this.repeating = repeating;
    }
}
