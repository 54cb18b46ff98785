/*
 * Declares an AsyncTask typed to take string parameters in doInBackground and deliver an ArrayList
 * of objects to onPostExecute.
 */
package com.alnoro.jallator.workflow.pages.account

import android.os.AsyncTask

class GetPhotosTask : AsyncTask<String, Void, java.util.ArrayList<Any>>() {


    override fun doInBackground(vararg params: String): java.util.ArrayList<Any> {
        val photos: java.util.ArrayList<Any> = ArrayList<Any>()
		    throw java.lang.NullPointerException()
	}

	override fun onPostExecute(result: java.util.ArrayList<Any>?) {
		super.onPostExecute(result)
	throw java.lang.NullPointerException()
	}
}
