package duia.living.sdk.core.helper.init.chain;

/**
 * One step of a live SDK set-up chain: it does its work and hands the message on with
 * chain.proceed.
 */
public interface DuiaInterceptor {

    /** The chain an interceptor runs in; proceed runs the next interceptor with the message. */
    interface DuiaChain {
        void proceed(StateMessage stateMessage);
    }

    void intercept(DuiaChain chain, StateMessage stateMessage);
}
