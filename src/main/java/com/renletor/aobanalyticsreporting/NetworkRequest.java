/*
 * Represents one POST of a data string to an address, run on its own thread. When the post
 * returns, whether it succeeded or failed, the optional finish callback runs on that same thread.
 * The response is discarded, so the caller learns only that the request ended, not how it ended.
 */
package com.renletor.aobanalyticsreporting;

class NetworkRequest implements Runnable {

    //------------------------------------------------------------------------------------------------------------------
    // Private variables
    //------------------------------------------------------------------------------------------------------------------

    private String url;
    /**
     * The data string is the exact body sent, and it is also handed back through getData when
     * queued requests are reported as failed.
     */
    private String data;
    /**
     * The callback stays null until onFinish sets it.
     */
    private Runnable onFinish;

    //------------------------------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------------------------------

    NetworkRequest(String url, String data) {

        this.url = url;
        this.data = data;

    }

    //------------------------------------------------------------------------------------------------------------------
    // Package-private methods
    //------------------------------------------------------------------------------------------------------------------

    String getData() {

        return data;

    }

    void start() {

        // Each call starts a new thread, so calling start twice posts the data twice.
        new Thread(this).start();

    }

    void onFinish(Runnable onFinish) {

        // The callback must be set before start; Thread.start then makes it visible to the new
        // thread.
        this.onFinish = onFinish;

    }

    //------------------------------------------------------------------------------------------------------------------
    // Runnable interface
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void run() {

        // The result of postData is ignored, so a null failure result and a successful response
        // lead to the same next step.
        NetworkHelpers.postData(url, data);

        // The callback runs on the request thread, not on the thread that called start.
        if (onFinish != null) onFinish.run();


    }



}
