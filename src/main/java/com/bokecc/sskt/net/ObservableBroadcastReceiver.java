/*
 * Abstract BroadcastReceiver that keeps observers grouped by a subscription key, so a subclass can
 * notify one group or all groups. Observers registered without a key go under a private sentinel
 * object, because ConcurrentHashMap rejects null keys. Every change and notification runs inside
 * synchronized(this), each group is a CopyOnWriteArrayList, and notification calls only the
 * no-argument update(). An observer can be in several groups but is never added twice to one
 * group.
 */
package com.bokecc.sskt.net;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {

    //按订阅对象分类保存观察者.
    private final Map<Object, CopyOnWriteArrayList<Observer>> observers;

    //当订阅对象为null时,将观察者保存到该值下.
    private final Object nullKey;

    public ObservableBroadcastReceiver(){
        observers = new ConcurrentHashMap<>();
        // A new Object for each receiver, so no key a caller passes can ever equal it.
        nullKey = new Object();
    }

    /**
     * 订阅一般广播.
     *
     * @param o 需要订阅广播的对象.
     */
    public void register(Observer o) {
        register(null, o);
    }

    /**
     * 订阅指定广播.
     *
     * @param key o订阅的对象,为null时订阅普通的广播.
     * @param o 需要订阅广播的对象.
     */
    public void register(Object key, Observer o) {
        // A null observer is rejected before locking, so notification never calls update() on
        // null.
        if (o == null)
            throw new NullPointerException("observer == null");
        synchronized (this) {
            key = key == null ? nullKey : key;
            CopyOnWriteArrayList<Observer> list = observers.get(key);
            // The new list is put into the map only when an observer is added, and registering the
            // same observer again changes nothing.
            if (list == null){
                list = new CopyOnWriteArrayList<>();
            }
            if (!list.contains(o)){
                list.add(o);
                observers.put(key, list);
            }
        }
    }

    /**
     * 取消订阅普通广播.
     *
     * @param o 需要取消订阅广播的对象.
     */
    public void unregister(Observer o) {
        // Only the keyless group is searched, so an observer registered under a key stays
        // subscribed there. Overloads are chosen by static type, so an observer held in an Object
        // variable selects unregister(Object), which drops a whole group.
        synchronized (this) {
            CopyOnWriteArrayList<Observer> list = observers.get(nullKey);
            if (list!= null && list.contains(o)){
                list.remove(o);
            }
        }
    }

    /**
     * 取消订阅了指定广播的所有观察者的订阅关系.
     *
     * @param key o取消订阅的对象, 为null时取消普通广播对象中的所有观察者.
     */
    public void unregister(Object key) {
        synchronized (this) {
            key = key == null ? nullKey : key;
            // Drops the whole group for the key, whatever observers it holds.
            if (observers.containsKey(key)) {
                observers.remove(key);
            }
        }
    }

    /**
     * 取消订阅了指定广播的观察者的订阅关系.
     *
     * @param key o取消订阅的对象, 为null时取消普通广播对象中的观察者.
     * @param o 需要取消订阅广播的对象.
     */
    public void unregister(Object key, Observer o) {
        // A null observer is ignored here rather than thrown, unlike register; an emptied list
        // stays in the map.
        if (o == null) return;
        synchronized (this) {
            key = key == null ? nullKey : key;
            if (observers.containsKey(key)) {
                CopyOnWriteArrayList<Observer> list = observers.get(key);
                if (list.contains(o)){
                    list.remove(o);
                }
            }
        }
    }

    /**
     * 取消所有观察者的订阅关系.
     */
    public void unregisterAll() {
        synchronized (this) {
            if (observers.size() > 0) {
                observers.clear();
            }
        }
    }

    /**
     * 发送定向广播的消息.只由订阅了该对象的观察者收到,为null时发送普通广播.
     */
    public void notifyObservers(Object key) {
        synchronized (this) {
            key = key == null ? nullKey : key;
            // Observers are updated synchronously on the caller's thread while the lock is held;
            // the copy-on-write list lets an update() unregister without a
            // ConcurrentModificationException.
            CopyOnWriteArrayList<Observer> list = observers.get(key);
            if (list != null && list.size() > 0) {
                for (Observer o : list) {
                    o.update();
                }
            }
        }
    }

    /**
     * 通知所有观察者.
     */
    public void notifyObservers() {
        synchronized (this) {
            // Visits every group, so an observer registered under several keys is updated once per
            // group.
            Set<Map.Entry<Object, CopyOnWriteArrayList<Observer>>> set = observers.entrySet();
            for (Map.Entry<Object, CopyOnWriteArrayList<Observer>> entry : set){
                for (Observer o : observers.get(entry.getKey())) {
                    o.update();
                }
            }
        }
    }
}
