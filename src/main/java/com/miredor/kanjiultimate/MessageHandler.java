/*
 * Handler whose only handled message is what = 0, which removes any other queued what = 0
 * messages. All other codes go to the default Handler handling.
 */
package com.miredor.kanjiultimate;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final GameFragment fragment;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread.
     */
    MessageHandler(GameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.removeMessages(0);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
