/*
 * Routes events to the subscribers registered for the event's type class, running each one on the
 * executor it registered with. Posts are held in a queue until drainPending is called once. That
 * call replays them in order, and from then on post dispatches at once. Registration and the queue
 * share the bus's lock, while dispatch runs outside it.
 */
package app.events;

import app.events.api.Event;
import app.events.api.EventPoster;
import app.events.api.EventRegistry;
import app.events.api.EventSubscriber;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements EventRegistry, EventPoster {

  /**
   * Maps each type to its subscribers and their executors, so registering the same subscriber
   * again for a type only replaces its executor.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventSubscriber<Object>, Executor>> subscribers =
      new HashMap<>();

  /**
   * Non-null until drainPending runs; whether it is null tells post if the bus is still buffering.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor executor;

  EventBus(Executor executor) {
    this.executor = executor;
  }

  private synchronized Set<Map.Entry<EventSubscriber<Object>, Executor>> getSubscribers(Event<?> event) {
    Map<EventSubscriber<Object>, Executor> ret = subscribers.get(event.type());
    // Returns the live entry set of a concurrent map, so callers iterate it outside the lock and
    // may see registrations made in the meantime.
    return ret == null ? Collections.emptySet() : ret.entrySet();
  }

  @SuppressWarnings("unchecked")
  private static void dispatch(Map.Entry<EventSubscriber<Object>, Executor> entry, Event<?> event) {
    entry.getKey().onEvent((Event<Object>) event);
  }

  @Override
  @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
  public synchronized <T> void registerWithExecutor(
      Class<T> type,
      Executor executor,
      EventSubscriber<? super T> subscriber) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(executor);
    ConcurrentHashMap<EventSubscriber<Object>, Executor> entry;
    if (!subscribers.containsKey(type)) {
      subscribers.put(type, entry = new ConcurrentHashMap<>());
    } else {
      entry = subscribers.get(type);
    }
    // The raw cast lets a subscriber of a supertype be stored in the Object-typed map; dispatch
    // casts the event back.
    EventSubscriber cast = subscriber;
    entry.put(cast, executor);
  }

  @Override
  public <T> void register(Class<T> type, EventSubscriber<? super T> subscriber) {
    // Uses the default executor given to the constructor.
    registerWithExecutor(type, executor, subscriber);
  }

  @SuppressWarnings("unchecked")
  void drainPending() {
    Collection<Event<?>> drain;
    synchronized (this) {
      if (pendingEvents != null) {
        // The queue is swapped out under the lock and replayed outside it. A second call finds
        // null and does nothing, and the replayed posts go straight to dispatch.
        drain = this.pendingEvents;
        pendingEvents = null;
      } else {
        drain = null;
      }
    }
    if (drain != null) {
      for (Event<?> event : drain) {
        post(event);
      }
    }
  }

  public void post(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // Before the drain, events are only queued, so subscribers registered before the drain still
      // receive them.
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }
    for (Map.Entry<EventSubscriber<Object>, Executor> entry : getSubscribers(event)) {
      // Each subscriber gets its own task on its own executor, apart from the others.
      entry.getValue().execute(() -> dispatch(entry, event));
    }
  }
}
