package com.veldania.priritor.utils;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.circle.model.TaskCenterInfo;

/**
 * Shows the task-center guide of a sign-in: its page, titled with its message.
 */
public final class TaskCenterUtils {
	private TaskCenterUtils() {
	}

	public static void showGuide(TaskCenterInfo info) {
		WebJumpUtils.openWebPage(MainApplication.getInstance(), info.getGuide_url(), info.getGuide_msg(),
				"interactWeb");
	}
}
