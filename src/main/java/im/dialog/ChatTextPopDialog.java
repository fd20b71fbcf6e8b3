/*
 * Shows one chat message as enlarged text in a full-screen dialog that closes on a tap.
 * Builder.create inflates the layout, formats the message through MsgUtils and makes both the
 * surrounding layout and the text view dismiss the dialog.
 */
package im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.render.MsgUtils;
import com.veldania.priritor.module.ChatMsgEntity;
import com.veldania.priritor.utils.ObjectUtils;

public class ChatTextPopDialog extends Dialog
{
	
	public ChatTextPopDialog(Context context)
	{
		super(context);
		// The context must be an Activity or this cast throws; the themed constructor has the same
		// requirement.
		this.setOwnerActivity((Activity)context);
	}
	
	public ChatTextPopDialog(Context context, int theme)
	{
		super(context, theme);
		this.setOwnerActivity((Activity)context);
	}
	
	public static final class Builder
	{
		private Context context;
		// 显示的聊天消息
		private ChatMsgEntity message;
		private TextView textView;
		
		public Builder(Context context)
		{
			this.context = context;
		}
		
		public Builder setMessage(ChatMsgEntity message)
		{
			this.message = message;
			return this;
		}
		
		/**
		 * setMessage must be called first, since message is read here without a null check.
		 */
		public ChatTextPopDialog create()
		{
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ChatTextPopDialog dialog = new ChatTextPopDialog(context,
					android.R.style.Animation_Dialog);
			View layout = inflater.inflate(R.layout.im_chat_text_pop_layout, null);
			LinearLayout text_layout = (LinearLayout)layout.findViewById(R.id.im_chat_text_pop);
			text_layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			textView = (TextView)layout.findViewById(R.id.chat_pop_text);
			// Empty text leaves the text view as inflated. Non-empty text is formatted and given a
			// scrolling movement method so long messages can be scrolled.
			if (!ObjectUtils.isEmpty(message.getText()))
			{
				textView.setText(MsgUtils.formatMessage(context, message));
				textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
			
			// Taps on the text itself also dismiss, alongside taps on the outer layout.
			textView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					dialog.dismiss();
				}
			});
			return dialog;
		}
		
		Html.ImageGetter imageGetter = new Html.ImageGetter()
		{
			
			@Override
			public Drawable getDrawable(String source)
			{
				int id = Integer.parseInt(source);
				Drawable drawable = context.getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3,
						drawable.getIntrinsicWidth() * 2 / 3);
				return drawable;
			}
		};
	}
	
}
