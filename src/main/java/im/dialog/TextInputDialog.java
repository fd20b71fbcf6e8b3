/*
 * Builds a general dialog with an optional title, message, text field and two buttons, set up
 * through Builder setters that take either resource ids or strings. create inflates the layout,
 * shows or hides each view depending on which values were set, and wires the buttons. The OK
 * button passes the field's current text to its listener through the clicked view's tag. Both
 * buttons call their listener before dismissing.
 */
package im.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.priritor.R;

public class TextInputDialog extends Dialog
{
	
	public TextInputDialog(Context context)
	{
		super(context);
	}
	
	public TextInputDialog(Context context, int theme)
	{
		super(context, theme);
	}
	
	public static final class Builder
	{
		private Context context;
		
		private String title;
		private String message;
		private String text;
		private String hint;
		private String positiveText;
		private String negativeText;
		private boolean cursorAtEnd;
		private ButtonClickListener positiveListener;
		private ButtonClickListener negativeListener;

		private TextView titleView;
		private TextView messageView;
		private EditText editView;
		private Button positiveButton;
		private Button negativeButton;
		
		public interface ButtonClickListener
		{
			public void onClick(DialogInterface dialog, View view);
		}
		
		public Builder(Context context)
		{
			this.context = context;
		}
		
		public Builder setTitle(int titleId)
		{
			// This needs a plain-string resource: getText returns a CharSequence, and the cast
			// throws for styled text. The other id-based setters follow the same rule.
			this.title = (String)context.getText(titleId);
			return this;
		}
		
		public Builder setTitle(String title)
		{
			this.title = title;
			return this;
		}
		
		public Builder setMessage(int messageId)
		{
			this.message = (String)context.getText(messageId);
			return this;
		}
		
		public Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}
		
		public Builder setHint(String hint)
		{
			this.hint = hint;
			return this;
		}
		
		public Builder setText(String text)
		{
			this.text = text;
			return this;
		}
		
		/**
		 * This applies only when setText supplied initial text; the cursor is then placed after
		 * its last character.
		 */
		public Builder setCursorAtEnd(boolean atEnd)
		{
			this.cursorAtEnd = atEnd;
			return this;
		}
		
		public Builder setPositiveButton(int positiveButtonText,
				ButtonClickListener listener)
		{
			this.positiveText = (String)context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}
		
		public Builder setPositiveButton(String positiveButtonText,
				ButtonClickListener listener)
		{
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(int negativeButtonText,
				ButtonClickListener listener)
		{
			this.negativeText = (String)context
					.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}
		
		/**
		 * This overload keeps the listener, which runs before the dialog is dismissed.
		 */
		public Builder setNegativeButton(String negativeButtonText,
				ButtonClickListener listener)
		{
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}
		
		@SuppressLint("Override")
		public TextInputDialog create()
		{
			LayoutInflater inflater = (LayoutInflater)context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final TextInputDialog dialog = new TextInputDialog(context,
					R.style.im_dialog);
			View layout = inflater.inflate(R.layout.im_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			positiveButton = (Button)layout.findViewById(R.id.im_dialog_ok);
			negativeButton = (Button)layout.findViewById(R.id.im_dialog_cancel);

			titleView = (TextView)layout.findViewById(R.id.im_dialog_title);
			messageView = (TextView)layout.findViewById(R.id.im_dialog_msg);
			editView = (EditText)layout.findViewById(R.id.im_dialog_edit);

			if (this.title != null) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (this.message != null) {
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the message row's space, whereas an unset title is GONE.
				messageView.setVisibility(View.INVISIBLE);
			}

			if (this.text != null) {
				editView.setText(text);
				if (cursorAtEnd) {
					editView.setSelection(editView.getText().toString().length());
				}
				editView.setVisibility(View.VISIBLE);
			} else {
				editView.setVisibility(View.INVISIBLE);
			}

			// The field's visibility is settled here: it is visible when a hint or text was set
			// and invisible only when both are null. For example, a hint with no text gives a
			// visible empty field that shows the hint.
			if (this.hint != null) {
				editView.setHint(hint);
				editView.setVisibility(View.VISIBLE);
			} else {
				if (text != null) {
					editView.setVisibility(View.VISIBLE);
				} else {
					editView.setVisibility(View.INVISIBLE);
				}
			}

			positiveButton.setText(positiveText != null ? positiveText
					: context.getString(R.string.im_dialog_ok));
			positiveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// The current input is stored in the clicked button's tag, so a listener reads
					// it with view.getTag(); an empty field gives an empty string.
					String text = null;
					if (editView.getText() != null) {
						text = editView.getText().toString();
					}
					if (editView != null) {
						v.setTag(text);
					}
					if (positiveListener != null) {
						positiveListener.onClick(dialog, v);
					}
					// Dismiss follows the listener, so the listener can still inspect the open
					// dialog.
					dialog.dismiss();
				}
			});

			// As with the OK button, the cancel label falls back to im_dialog_cancel when none was
			// set.
			negativeButton.setText(negativeText != null ? negativeText
					: context.getString(R.string.im_dialog_cancel));
			negativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (negativeListener != null) {
						negativeListener.onClick(dialog, v);
					}
					dialog.dismiss();
				}
			});

			return dialog;
		}

	}
	
}
