/*
 * AsynchronousTask calls onPreExecute, then doInBackground, then exactly one of onPostExecute or
 * onException.
 */
package com.cyneno.android.utils;

/**
 * Work handed to AsynchronousTask. Every call carries the task id the caller started the task with,
 * so one implementation can serve several tasks.
 */
public interface IAsyncTask {

	/**
	 * Runs off the UI thread. What it throws reaches onException instead of onPostExecute.
	 */
	void doInBackground(Integer taskId) throws Exception;

	/**
	 * The text of the progress dialog, when the task shows one.
	 */
	String getMsg(Integer taskId);

	/**
	 * Called on the UI thread with the exception that doInBackground threw.
	 */
	void onException(Exception e, Integer taskId);

	/**
	 * Called on the UI thread only after doInBackground returned normally.
	 */
	void onPostExecute(Integer taskId);

	void onPreExecute(Integer taskId);

	void onProgressUpdate(Integer taskId);
}
