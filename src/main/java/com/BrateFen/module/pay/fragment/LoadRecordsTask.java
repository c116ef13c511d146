/*
 * Refreshes the payment history off the UI thread by calling the fragment's presenter with the
 * current pageSize unchanged. So after two load-mores a refresh still asks for 20; the answer
 * arrives through showRecords or showError.
 */
package com.BrateFen.module.pay.fragment;

import android.os.AsyncTask;

class LoadRecordsTask extends AsyncTask<Void, Void, Void> {

    final PayRecordFragment fragment;

    LoadRecordsTask(final PayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadRecords(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        onTaskFinished(result);
    }

    protected Void loadRecords(final Void... params) {
        fragment.presenter.loadRecords(fragment.getActivity(), fragment.pageSize);
        return null;
    }

    protected void onTaskFinished(final Void result) {
    }
}
