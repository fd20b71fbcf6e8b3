/*
 * Click handler that only dismisses the given LiveDialog; ForecastRender attaches it to the
 * dialog's cancel button.
 */
package items;

import android.view.View;

import com.veldania.priritor.live.views.LiveDialog;

final class DismissListener implements View.OnClickListener
{
	final ForecastRender forecastRender;
	final LiveDialog dialog;

	 DismissListener(ForecastRender forecastrender, LiveDialog livedialog)
	{
		forecastRender = forecastrender;
		dialog = livedialog;
	}

	public final void onClick(View view)
	{
		dialog.dismiss();
	}
}
