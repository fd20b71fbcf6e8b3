/*
 * Builds a confirmation dialog from a fixed layout whose only wired control is an OK button.
 * Builder.create inflates the layout at full width and content height in the im_dialog style. A
 * click on OK closes the dialog, then passes it and the clicked view to the optional
 * ConfirmClickListener.
 */
package im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veldania.priritor.R;

public class ConfirmDialog extends Dialog {
	
	public ConfirmDialog(Context context) {
		super(context);
	}
	
	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static final class Builder {
		private Context context;
		private ConfirmClickListener listener;
		
		private Button okButton;
		
		public interface ConfirmClickListener {
			
			public void onClick(DialogInterface dialog, View view);
		}
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setListener(ConfirmClickListener listener) {
			this.listener = listener;
			return this;
		}
		
		public ConfirmDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ConfirmDialog dialog = new ConfirmDialog(context, R.style.im_dialog);
			View layout = inflater.inflate(R.layout.im_contact_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			okButton = (Button) layout.findViewById(R.id.im_contact_dialog_ok);
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismiss comes first, so the listener receives an already-dismissed dialog;
					// with a null listener the click only closes it.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, v);
					}
				}
			});
			
			return dialog;
		}
		
	}
	
}
