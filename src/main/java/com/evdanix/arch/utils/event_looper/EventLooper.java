/*
 * Keeps a list of Event objects in priority order and exposes it as a Queue. Events added through
 * add or offer go into the same list the queue reads. insertEvent ignores nulls and duplicates and
 * re-sorts after each insert. poll and remove sort again before taking the head. Ascending
 * priority comes first, and among equal priorities preferred events come first.
 */
package com.evdanix.arch.utils.event_looper;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CollectionToArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import event.Event;
import looper.Looper;

public abstract class EventLooper implements Looper {
    @NotNull
    private final LinkedList<Event> events = new LinkedList<>();
    @NotNull
    private final EventLooper.EventQueue queue = new EventLooper.EventQueue();

    /**
     * These static helpers let the inner queue reach the outer class's private methods and list.
     */
    public static final boolean addEvent(EventLooper looper, Event event) {
        return looper.insertEvent(event);
    }

    public static final LinkedList getEvents(EventLooper looper) {
        return looper.events;
    }

    public static final void resortEvents(EventLooper looper) {
        looper.sortEvents();
    }

    @NotNull
    protected final synchronized Queue<Event> getQueue() {
        return this.queue;
    }

    private final boolean insertEvent(Event event) {
        boolean added = false;
        if (event == null) {
            return false;
        } else {
            // The duplicate check uses equals and is linear in the list size. The list is
            // re-sorted even when nothing was added.
            if (!this.events.contains(event)) {
                added = this.events.add(event);
            }

            this.sortEvents();
            return added;
        }
    }

    // 按优先级升序排列；优先级相同时 isPreferred() 为 true 的排在前面
    private static final int compareEvents(Event first, Event second) {
        // For example, priorities 1 and 2 give -1. Two events with priority 2 where only the first
        // is preferred also give -1.
        if (first.getPriority() < second.getPriority()) {
            return -1;
        } else if (first.getPriority() > second.getPriority()) {
            return 1;
        } else {
            return first.isPreferred() == second.isPreferred() ? 0 : (first.isPreferred() ? -1 : 1);
        }
    }

    private final void sortEvents() {
        // Kotlin's sortWith on a MutableList is stable, so events that compare as 0 keep their
        // insertion order.
        CollectionsKt.sortWith(this.events, (first, second) -> compareEvents(first, second));
    }

    private final class EventQueue implements Queue<Event> {
        private final LinkedList<Event> events;

        public boolean add(@Nullable Event element) {
            // Routing through insertEvent keeps duplicates out and keeps the list sorted, the same
            // as offer.
            return EventLooper.addEvent(EventLooper.this, element);
        }

        public boolean addAll(@NotNull Collection<? extends Event> elements) {
            // addAll appends directly, with no duplicate check and no sort. The order is restored
            // on the next insert, poll or remove.
            return this.events.addAll(elements);
        }

        public void clear() {
            this.events.clear();
        }

        public final boolean contains(Object element) {
            // A null passes this check and is looked up in the list like any other element.
            if (element == null ? false : !(element instanceof Event)) {
                return false;
            } else {
                return this.containsEvent((Event) element);
            }
        }

        public boolean containsEvent(Event event) {
            return this.events.contains(event);
        }

        public boolean containsAll(@NotNull Collection<?> elements) {
            return this.events.containsAll(elements);
        }

        public Event element() {
            // element and peek do not re-sort, so after addAll they can return an event that is
            // not the top priority.
            return this.events.element();
        }

        public final int size() {
            return this.currentSize();
        }

        public int currentSize() {
            return this.events.size();
        }

        public boolean isEmpty() {
            return this.events.isEmpty();
        }

        @NotNull
        public Iterator<Event> iterator() {
            Iterator<Event> iterator = this.events.iterator();
            return iterator;
        }

        public boolean offer(@Nullable Event element) {
            return EventLooper.addEvent(EventLooper.this, element);
        }

        public Event peek() {
            return this.events.peek();
        }

        @NotNull
        public Event poll() {
            // Re-sorting first makes the head the lowest-priority event. On an empty list poll
            // returns null, while remove throws NoSuchElementException.
            EventLooper.resortEvents(EventLooper.this);
            Event event = this.events.poll();
            return event;
        }

        @NotNull
        public Event remove() {
            EventLooper.resortEvents(EventLooper.this);
            Event event = this.events.remove();
            return event;
        }

        public final boolean remove(Object element) {
            // As in contains, a null is passed on to removeEvent.
            if (element == null ? false : !(element instanceof Event)) {
                return false;
            } else {
                return this.removeEvent((Event) element);
            }
        }

        public boolean removeEvent(Event event) {
            return this.events.remove(event);
        }

        public boolean removeAll(@NotNull Collection<?> elements) {
            return this.events.removeAll(elements);
        }

        public boolean retainAll(@NotNull Collection<?> elements) {
            return this.events.retainAll(elements);
        }

        public Object[] toArray() {
            // The Kotlin helper builds the array by iterating this queue's list.
            return CollectionToArray.toArray((Collection) this);
        }

        public <T> T[] toArray(T[] array) {
            return (T[]) CollectionToArray.toArray((Collection) this, array);
        }

        public EventQueue() {
            // Taking the outer list means changes made through the queue and through insertEvent
            // affect the same data.
            this.events = EventLooper.getEvents(EventLooper.this);
        }
    }
}
