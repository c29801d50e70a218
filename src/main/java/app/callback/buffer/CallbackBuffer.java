/*
 * Holds listener events until a delegate is attached, then replays them to it in arrival order and
 * passes later events straight through. Each incoming callback is queued first and then flush
 * runs, so buffered and live events take one ordered path. After onComplete, nothing more is
 * queued.
 */
package app.callback.buffer;

import h40.CallbackRelay;

import java.util.ArrayList;

// 在 delegate 设置之前缓存事件，设置之后按顺序转发给 delegate。
final class CallbackBuffer implements CallbackRelay.CallbackRelayListener {

    private ArrayList<Object> buffer = new ArrayList<>();
    private boolean flushed = false;
    private CallbackRelay.CallbackRelayListener delegate;

    /**
     * Once completion has been seen, new events are dropped, so a delegate attached later never
     * receives anything that came after onComplete.
     */
    private void enqueue(Object o) {
        // 如果结束之后，不再做enqueue 处理
        if (this.flushed) {
            return;
        }

        this.buffer.add(o);
    }

    private void flush() {
        // 如果delegate= null，则不flush
        if (this.delegate == null) {
            return;
        }

        for (Object o : buffer) {
            if (o instanceof Completion) {
                this.delegate.onComplete();
            } else if (o instanceof Payload) {
                Payload p = (Payload) o;
                this.delegate.onPayload(p.tag, p.key, p.value);
            } else {
                this.delegate.onData(o);
            }
        }

        // Clearing after the loop keeps a later flush from sending the same events a second time.
        buffer.clear();
    }

    @Override
    public void onPayload(String tag, String key, Object value) {
        this.enqueue(new Payload(tag, key, value));
        this.flush();
    }

    @Override
    public void onData(Object o) {
        this.enqueue(o);
        this.flush();
    }

    @Override
    public void onComplete() {
        // Completion is queued before flushed is set, so it is still delivered: onData(a), then
        // onComplete() with no delegate, then setDelegate(d) gives d.onData(a) followed by
        // d.onComplete().
        this.enqueue(new Completion());
        this.flush();

        // 只要 onComplete 被调用，后续不可再enqueue
        this.flushed = true;
    }

    public void setDelegate(CallbackRelay.CallbackRelayListener delegate) {
        this.delegate = delegate;
        this.flush();
    }

    private static class Completion {
    }

    private static class Payload {
        String key;
        String tag;
        Object value;

        Payload(String tag, String key, Object value) {
            this.tag = tag;
            this.key = key;
            this.value = value;
        }
    }
}
