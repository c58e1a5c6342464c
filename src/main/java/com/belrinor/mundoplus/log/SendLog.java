/*
 * Reads the whole events file into one string, queues a PUT of it and returns. The worker's result
 * covers only reading the file, not the upload.
 */
package com.belrinor.mundoplus.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belrinor.mundoplus.service.UploadCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import app.net.ApiClient;
import queue.RequestQueue;
import request.ApiRequest;

/**
 * Uploads the events buffered in "filesDir"/events.txt, the same upload as EventScheduleService.
 * UploadCallback deletes the file only on success, so failed events are sent again later.
 */
public final class SendLog extends Worker {
    public SendLog(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        File eventsFile = new File(getInputData().getString("filesDir") + "/events.txt");
        // With no file there is nothing to send, and the work succeeds.
        if (eventsFile.exists()) {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(eventsFile))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Each line gets "\n", so the sent text always ends with a newline.
                    sb.append(line).append("\n");
                }
            } catch (IOException e) {
                // A read failure asks WorkManager to run the work again.
                return Result.retry();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("events", sb.toString());
            ApiRequest request = ApiClient.getInstance().newPutRequestWithParams(
                    "https://app.example/api/mobile-app/v1/offline/events", params, "SendLog");
            request.responseType = 2;
            // The callback is given the file it may delete.
            request.callback = new UploadCallback(eventsFile);
            RequestQueue.getInstance().add(request);
        }
        // Success is returned once the request is queued, before any answer arrives.
        return Result.success();
    }
}
