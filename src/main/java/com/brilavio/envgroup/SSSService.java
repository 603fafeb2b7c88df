/*
 * Runs on an IntentService worker thread: it sleeps three seconds, then re-sends the intent's
 * "color" extra as a broadcast with action STRING_INFO.
 */
package com.brilavio.envgroup;

import android.app.IntentService;
import android.content.Intent;

/**
 * Waits briefly, then broadcasts the requested color back to listeners.
 */
public class SSSService extends IntentService {

    /**
     * The action that receivers must filter on to get the color back.
     */
    static final String STRING_INFO = "string_info";

    public SSSService() {
        super("SSSService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The sleep blocks only the worker thread, and queued requests wait behind it.
            Thread.sleep(3000);
            String color = intent.getExtras().getString("color");
            run(color);

        } catch (InterruptedException e) {
            // Restores the interrupt flag; no broadcast is sent for this request.
            Thread.currentThread().interrupt();
        }
    }

    private void run(String color) {
        System.out.println("service starting " + color);
        Intent in = new Intent();
        in.setAction(STRING_INFO);
        in.putExtra("color", color);
        sendBroadcast(in);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
