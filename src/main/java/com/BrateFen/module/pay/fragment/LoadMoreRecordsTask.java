/*
 * Runs a load-more off the UI thread. It raises the fragment's shared pageSize by 5 and asks the
 * presenter for records again with that size, so 10 becomes 15, then 20. The larger size also
 * stays for later refreshes.
 */
package com.BrateFen.module.pay.fragment;

import android.os.AsyncTask;

class LoadMoreRecordsTask extends AsyncTask<Void, Void, Void> {

    final PayRecordFragment fragment;

    LoadMoreRecordsTask(final PayRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadMoreRecords(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        onTaskFinished(result);
    }

    protected Void loadMoreRecords(final Void... params) {
        fragment.pageSize = fragment.pageSize + 5;
        fragment.presenter.loadRecords(fragment.getActivity(), fragment.pageSize);
        return null;
    }

    protected void onTaskFinished(final Void result) {
    }
}
