package scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerCalls {

  public static ph.a_2 callScheduler(Callable<ph.a_2> scheduler) {
    try {
      // Any failure, including a null result, is rethrown through sh.a_2.a.
      return Objects.requireNonNull(scheduler.call(), "Scheduler Callable result can't be null");
    } catch (Throwable ex) {
      throw sh.a_2.a(ex);
    }
  }
}
