/*
 * Sends queued POST requests one at a time, in the order they were added. The queue list doubles
 * as the lock that guards both the queue and the count of requests in progress. Each finished
 * request first reports success if the queue is empty, then lowers the count and dispatches the
 * next request. When the device is offline at dispatch time, the data of every queued request is
 * passed to onFailure and the queue is emptied.
 */
package com.renletor.aobanalyticsreporting;

import java.util.ArrayList;

//**********************************************************************************************************************
// NetworkRequestManager
//**********************************************************************************************************************

class NetworkRequestManager {

    //------------------------------------------------------------------------------------------------------------------
    // Private constants
    //------------------------------------------------------------------------------------------------------------------

    private final ArrayList<NetworkRequest> requestQueue = new ArrayList<>();

    //------------------------------------------------------------------------------------------------------------------
    // Private variables
    //------------------------------------------------------------------------------------------------------------------

    private int requestsInProgress;

    //------------------------------------------------------------------------------------------------------------------
    // OnCompletionListener interface
    //------------------------------------------------------------------------------------------------------------------

    interface OnCompletionListener {

        /**
         * Called when a request finishes and no requests remain queued.
         */
        void onSuccess();

        /**
         * Receives the data strings of all requests dropped because no network was available.
         */
        void onFailure(ArrayList<String> messages);

    }

    //------------------------------------------------------------------------------------------------------------------
    // Private variables - delegate & listeners
    //------------------------------------------------------------------------------------------------------------------

    private OnCompletionListener onCompletionListener;

    //------------------------------------------------------------------------------------------------------------------
    // Package-private methods
    //------------------------------------------------------------------------------------------------------------------

    void setOnCompletionListener(OnCompletionListener completionListener) {

        // The listener is read from request threads without the lock, so it should be set before
        // requests are dispatched.
        this.onCompletionListener = completionListener;

    }

    void addRequest(String url, String data) {

        NetworkRequest request = new NetworkRequest(url, data);

        synchronized (requestQueue) {

            // Adding a request only queues it; nothing is sent until dispatchRequests is called.
            requestQueue.add(request);

        }

    }

    void dispatchRequests() {

        NetworkRequest request;

        synchronized (requestQueue) {

            // At most one request runs at a time. While one is running, a call here returns, and
            // the finishing request dispatches the next one itself.
            if (requestsInProgress > 0) return;

            if (requestQueue.size() == 0) return;

            // Connectivity is checked at each dispatch, so going offline midway drops the requests
            // still waiting. onFailure is called while the lock is held.
            if (!NetworkHelpers.isConnected()) {

                if (onCompletionListener != null) {

                    ArrayList<String> messages = new ArrayList<>();

                    for (NetworkRequest queuedRequest : requestQueue) {

                        messages.add(queuedRequest.getData());

                    }

                    onCompletionListener.onFailure(messages);

                }

                requestQueue.clear();

                return;

            }

            // The count goes up before the lock is released, so a dispatch call from another
            // thread returns early instead of starting a second request.
            requestsInProgress++;

            // Taking index 0 keeps the order first in, first out.
            request = requestQueue.remove(0);

                }

        request.onFinish(new Runnable() {

            @Override
            public void run() {

                // Completion is checked before the next dispatch. For example, with three queued
                // requests, the queue sizes seen after each finish are 2, 1 and 0, so onSuccess
                // fires only after the third. A request added in the meantime also prevents it.
                reportCompletion();

                synchronized (requestQueue) {

                    // The count is lowered and the next dispatch started under the same lock; the
                    // lock is reentrant, so dispatchRequests can take it again.
                    requestsInProgress--;

                    dispatchRequests();

                }

            }

        });

        // The thread starts outside the lock, so the network call never holds the queue lock.
        request.start();

    }

    //------------------------------------------------------------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------------------------------------------------------------

    private void reportCompletion() {

        boolean completed;

        synchronized (requestQueue) {

            completed = requestQueue.size() == 0;

        }

        if (completed) {

            // onSuccess runs on the request thread and outside the lock.
            if (onCompletionListener != null) onCompletionListener.onSuccess();

        }

    }

}
