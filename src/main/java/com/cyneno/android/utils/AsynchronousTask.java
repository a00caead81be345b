/*
 * Maps IAsyncTask's callbacks onto AsyncTask's lifecycle. onPreExecute and the optional dialog run
 * on the UI thread, and doInBackground runs on a worker thread. The outcome is then routed by
 * whether an exception was caught. The task id given at construction is handed to every callback.
 * The generic constructors let an activity that implements IAsyncTask itself act as both host and
 * task.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs an IAsyncTask's doInBackground off the UI thread, then its onPostExecute, or its
 * onException with what doInBackground threw, on the UI thread. While it runs, a progress dialog
 * may show the task's getMsg text.
 */
public class AsynchronousTask extends AsyncTask<Void, Void, Exception> {

	private final Activity activity;
	private final IAsyncTask task;
	private final Integer taskId;
	private final boolean showProgress;
	/**
	 * Stays null when showProgress is false, which is why onPostExecute checks it before
	 * dismissing.
	 */
	private ProgressDialog progressDialog = null;

	public AsynchronousTask(Activity activity, IAsyncTask task, int taskId, boolean showProgress) {
		this.activity = activity;
		this.task = task;
		this.taskId = taskId;
		this.showProgress = showProgress;
	}

	public <A extends Activity & IAsyncTask> AsynchronousTask(A activity, Integer taskId, boolean showProgress) {
		this(activity, activity, taskId, showProgress);
	}

	/**
	 * This form shows the progress dialog.
	 */
	public <A extends Activity & IAsyncTask> AsynchronousTask(A activity, int taskId) {
		this(activity, activity, taskId, true);
	}

	@Override
	protected void onPreExecute() {
		// The task's own onPreExecute runs before the dialog is built, so anything it sets is in
		// place when getMsg is asked for the text.
		task.onPreExecute(taskId);
		if (showProgress) {
			progressDialog = ProgressDialog.show(activity, null, task.getMsg(taskId), true);
		}
	}

	@Override
	protected Exception doInBackground(Void... params) {
		// An Exception is returned rather than thrown, so it reaches the UI thread as the result
		// value. Throwables that are not Exceptions are not caught here.
		try {
			task.doInBackground(taskId);
			return null;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	protected void onPostExecute(Exception exception) {
		// The dialog is dismissed before either callback runs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (exception == null) {
			task.onPostExecute(taskId);
		} else {
			task.onException(exception, taskId);
		}
	}
}
