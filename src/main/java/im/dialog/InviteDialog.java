/*
 * Builds an invitation dialog with a header image, optional content text, an editable description
 * and OK and cancel buttons. Builder setters store values, and create inflates the layout and
 * binds them to views kept as builder fields. Both buttons call their listener and then dismiss.
 * getInputText reads the edited description afterwards.
 */
package im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoaderUtils;

public class InviteDialog extends Dialog
{
	
	public InviteDialog(Context context)
	{
		super(context);
	}
	
	public InviteDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	public static final class Builder
	{
		private Context context;
		private String headerUrl;
		private InviteClickListener positiveListener;
		private InviteClickListener negativeListener;
		
		private String contentText;
		private String descText;
		private String positiveText;
		private String negativeText;
		
		private ImageView headerImage;
		private TextView contentView;
		private EditText descEditText;
		private Button positiveButton;
		private Button negativeButton;
		
		public Builder(Context context)
		{
			this.context = context;
		}
		
		public Builder setHeader(String imgHeader)
		{
			this.headerUrl = imgHeader;
			return this;
		}
		
		public Builder setContent(String content_text)
		{
			this.contentText = content_text;
			return this;
		}
		
		public Builder setDesc(String desc_text)
		{
			this.descText = desc_text;
			return this;
		}
		
		/**
		 * This works only after create, which assigns descEditText; called earlier, it throws a
		 * NullPointerException.
		 */
		public String getInputText()
		{
			return this.descEditText.getText().toString();
		}
		
		public Builder setPositiveButton(int positiveButtonText,
				InviteClickListener listener)
		{
			this.positiveText = (String)context.getText(R.string.im_dialog_ok);
			this.positiveListener = listener;
			return this;
		}
		
		public InviteDialog create()
		{
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final InviteDialog dialog = new InviteDialog(context,
					R.style.im_share_dialog);
			View layout = inflater.inflate(R.layout.im_invite_dialog, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			
			// The left and right margins are 20 dp scaled by screen density, with none above or
			// below.
			params.setMargins(dpToPx(context, 20), 0, dpToPx(context, 20), 0);
			dialog.setContentView(layout, params);
			headerImage = (ImageView)layout.findViewById(R.id.im_dialog_header);
			contentView = (TextView)layout.findViewById(R.id.im_dialog_content);
			descEditText = (EditText)layout.findViewById(R.id.im_dialog_desc);
			positiveButton = (Button)layout.findViewById(R.id.im_dialog_ok);
			negativeButton = (Button)layout.findViewById(R.id.im_dialog_cancel);
			// Without a header URL the image view keeps what the layout gives it. With one, the
			// placeholder drawable depends on AppUtils.isGenericTemplateApp.
			if (this.headerUrl != null)
			{
				DisplayImageOptions options;
				if(AppUtils.isGenericTemplateApp()) {
				    options = ImageLoaderUtils.buildOptions(R.drawable.activeshow_loading_small_fang);
				}else{
				    options = ImageLoaderUtils.buildOptions(R.drawable.im_dialog_header);
				}
				ImageLoader.getInstance().displayImage(headerUrl, headerImage, options);
			}
			if (this.contentText != null)
			{
				contentView.setText(contentText);
				contentView.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the content area's space, so the rest of the
				// layout does not shift.
				contentView.setVisibility(View.INVISIBLE);
			}
			if (this.descText != null)
			{
				descEditText.setText(descText);
			}
			// A null positiveText falls back to the im_dialog_ok string; the cancel button below
			// falls back to im_dialog_cancel in the same way.
			positiveButton
					.setText(positiveText != null ? positiveText : context
							.getString(R.string.im_dialog_ok));
			positiveButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The listener runs before dismiss, so it can still call getInputText while
					// the dialog is open.
					if (positiveListener != null)
					{
						positiveListener.onClick(dialog, v);
					}
					dialog.dismiss();
				}
			});
			
			negativeButton
					.setText(negativeText != null ? negativeText : context
							.getString(R.string.im_dialog_cancel));
			negativeButton.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if (negativeListener != null)
					{
						negativeListener.onClick(dialog, v);
					}
					dialog.dismiss();
				}
			});
			
			return dialog;
		}
		
		private static int dpToPx(Context ctx, float dp)
		{
			final float scale = ctx.getResources().getDisplayMetrics().density;
			// Density-scaled pixels are rounded by adding 0.5 before truncating; with density 3.0
			// this returns (int)(60 + 0.5) = 60.
			return (int)(20.0f * scale + 0.5f);
		}
		
		public interface InviteClickListener
		{
			public void onClick(DialogInterface dialog, View view);
		}
		
	}
}
