// Stand-in for the event bus of RongCloud IMKit 2.x (io.rong.eventbus.EventBus): delivers posted events to
// the kit's views that subscribed.
package io.rong.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    public interface Subscriber {
        void onEvent(Object event);
    }

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
