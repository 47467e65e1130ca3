/*
 * Cancellation exception tied to a JobHandle, compared by message, job and cause so that matching
 * cancellations are equal.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

   /**
    * Transient, so the job is not serialized along with the exception.
    */
   public final transient JobHandle job;

   public JobCancellationException(String message, Throwable throwable, JobHandle jobHandle) {
      super(message);
      this.job = jobHandle;
      if (throwable != null) {
         this.initCause(throwable);
      }
   }

   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof JobCancellationException) {
            JobCancellationException it = (JobCancellationException)o;
            return Preconditions.areEqual(it.getMessage(), this.getMessage()) && Preconditions.areEqual(it.job, this.job) && Preconditions.areEqual(it.getCause(), this.getCause());
         } else {
            return false;
         }
      }
   }

   /**
    * Stack capture is skipped unless DebugFlags.enabled is set, leaving an empty trace so that
    * creating one does not walk the stack.
    */
   public final Throwable fillInStackTrace() {
      if (DebugFlags.enabled) {
         return super.fillInStackTrace();
      } else {
         this.setStackTrace(new StackTraceElement[0]);
         return this;
      }
   }

   public final int hashCode() {
      String message = this.getMessage();
      // Unlike equals, this dereferences message and job directly, so it assumes both are
      // non-null; only cause is null-checked.
      int result = message.hashCode() * 31 + this.job.hashCode();
      result = result * 31;
      Throwable cause = this.getCause();
      return result + (cause != null ? cause.hashCode() : 0);
   }

   public final String toString() {
      return super.toString() + "; job=" + this.job;
   }
}
