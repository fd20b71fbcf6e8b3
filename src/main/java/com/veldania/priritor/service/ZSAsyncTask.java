package com.veldania.priritor.service;

import android.os.AsyncTask;

/**
 * The app's background task: work in doInBackground, then onPostExecute on the main thread.
 */
public abstract class ZSAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
