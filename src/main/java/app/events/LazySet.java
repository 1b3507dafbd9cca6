/*
 * Holds providers and turns them into a set of values only when get is first called. Before that,
 * add queues providers; after it, add calls the provider right away and stores its value.
 */
package app.events;

import app.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LazySet<T> implements Provider<Set<T>> {

  private volatile Set<T> resolved = null;

  private volatile Set<Provider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());

  LazySet(Collection<Provider<T>> pending) {
    this.pending.addAll(pending);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  static LazySet<?> fromCollection(Collection<Provider<?>> pending) {
    // The raw cast lets a collection of wildcard providers seed a set of one element type.
    Set set = (Set) pending;
    return new LazySet<>(set);
  }

  private synchronized void populate() {
    for (Provider<T> provider : pending) {
      resolved.add(provider.get());
    }
    // Cleared once resolved, because add and get no longer read it.
    pending = null;
  }

  synchronized void add(Provider<T> provider) {
    if (resolved == null) {
      pending.add(provider);
    } else {
      resolved.add(provider.get());
    }
  }

  @Override
  public Set<T> get() {
    // Double-locked check ok due to JMM memory model changes, as long as resolved is
    // volatile
    if (resolved == null) {
      synchronized (this) {
        if (resolved == null) {
          resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
          populate();
        }
      }
    }
    // Callers get a read-only view, but values added later still show through it.
    return Collections.unmodifiableSet(resolved);
  }
}
