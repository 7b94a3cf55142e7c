/*
 * report takes a listener and a duration and does nothing with either.
 */
package com.quanera.fye.manager;

import com.quanera.fye.manager.AudioRecorderManager.RecordListener;

public final class ReportHelper {
	public static void report(RecordListener listener, int duration){

	}
}
