package io.opentelemetry.context;

import java.util.function.Predicate;

/** Predicate over caller stack traces, delegating to PendingScopes. */
public final class f_2 implements Predicate {
  @Override
  public boolean test(Object o) {
    // The cast throws ClassCastException for anything that is not a CallerStackTrace; a null
    // argument passes the cast.
    return StrictContextStorage.PendingScopes.a((StrictContextStorage.CallerStackTrace) o);
  }
}
