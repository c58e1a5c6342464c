/*
 * Plain stand-in for Firebase datatransport's SynchronizationGuard.CriticalSection (an outside
 * service's internals, not rebuilt here): work run while the event store is held.
 */
package sync;

public interface CriticalSection {
    Object execute();
}
