package scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerCalls {

  public static io.reactivex.Scheduler callScheduler(Callable<io.reactivex.Scheduler> scheduler) {
    try {
      // Any failure, including a null result, is rethrown through Exceptions.propagate.
      return Objects.requireNonNull(scheduler.call(), "Scheduler Callable result can't be null");
    } catch (Throwable ex) {
      throw io.reactivex.exceptions.Exceptions.propagate(ex);
    }
  }
}
