/*
 * Sends one request to the given report URL on the executor thread, ignoring the response and only
 * printing any exception; UpdateHandler queues it after a checksum failure.
 */
package com.zentevio.update;

import com.zentevio.update.net.HttpClient;

final class ReportRunnable implements Runnable {
    final UpdateChecker checker;
    private final String url;

    ReportRunnable(UpdateChecker checker, String url) {
        this.checker = checker;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            (new HttpClient()).request(this.url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
