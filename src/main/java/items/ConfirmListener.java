/*
 * Click handler for the confirm button of the dialog ForecastRender builds: foreshow type 1 opens
 * PublishLiveActivity with the user's avatar, the title and the id, type 2 opens
 * LiveMeetingPushActivity with the id parsed as an int, and the dialog is then dismissed.
 */
package items;

import android.view.View;

import com.veldania.priritor.live.activity.LiveMeetingPushActivity;
import com.veldania.priritor.live.activity.PublishLiveActivity;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.live.views.LiveDialog;

final class ConfirmListener implements View.OnClickListener
{
	final ForecastRender forecastRender;
	final int foreshowType;
	final String title;
	final String foreshowId;
	final LiveDialog dialog;

	ConfirmListener(ForecastRender forecastrender, int foreshowtype, String liveTitle, String id, LiveDialog livedialog)
	{
		forecastRender = forecastrender;
		foreshowType = foreshowtype;
		title = liveTitle;
		foreshowId = id;
		dialog = livedialog;
	}

	public final void onClick(View arg0)
	{
		if (foreshowType == 1)
		{
			PublishLiveActivity.invoke(forecastRender.context, MySelfInfo.getInstance().getAvatar(), title, foreshowId);
		} else
		{
			if (foreshowType == 2)
			{
				// A non-numeric id throws here, before the dismiss runs.
				LiveMeetingPushActivity.invoke(forecastRender.context, Integer.parseInt(foreshowId));
			}
		}
		dialog.dismiss();
	}
}
