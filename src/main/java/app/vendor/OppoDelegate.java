/*
 * Reports readiness once the OPPO client calls back: the constructor registers a listener that
 * sets ready to true, and isReady returns that flag. The flag stays false until the callback
 * arrives, and also when context is null.
 */
package app.vendor;

import android.content.Context;

import listener.ReadyListener;
import oppo.OppoClient;

public class OppoDelegate implements VendorDelegate {

    private boolean ready = false;
    private Context context = null;

    public OppoDelegate(Context context){
        this.context = context;
        registerListener();
    }


    @Override
    public boolean isReady() {
        return ready ? true : false;
    }

    public void registerListener(){
        try {
            if(context != null) {
                OppoClient.getInstance(context).register(new ReadyListener() {
                    @Override
                    public void onReady() {
                        ready = true;
                    }
                });
            }
        } catch (Exception e) {
            // Registration failure passes on only the exception message, and ready stays false.
            io.agora.rtc.internal.b_2.b(e.getMessage());
        }

    }
}
