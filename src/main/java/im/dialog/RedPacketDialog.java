/*
 * Shows a red-packet popup with the sender's avatar, name and message, and opens a web page when
 * its break image is tapped. showRedPacket creates and shows a new instance. show starts an
 * animation chain driven by the shared AnimationListener. Clicking the break image starts a
 * rotation whose end opens jumpUrl and closes the dialog. The static isShowing flag is set by show
 * and cleared by dismiss.
 */
package im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.im.view.RotateAnimation3D;
import com.veldania.priritor.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.WebJumpUtils;

public class RedPacketDialog extends Dialog implements View.OnClickListener
{
    private Context context;
    private RelativeLayout contentLayout;
    private ImageView breakImage;
    private ImageView headImage;
    private TextView ownerText;
    private TextView contentText;
    
    /**
     * Holds the most recently created dialog; each showRedPacket call replaces it.
     */
    private static RedPacketDialog instance;
    private static boolean isShowing;
    
    private final int durationMs = 500;
    private RotateAnimation3D rotateAnimation;
    private AnimationListener animListener;
    private Animation enterAnimation;
    private Animation exitAnimation;
    
    private String showText;
    private String redPacketOwner;
    private String imageUrl;
    private String jumpUrl;
    
    private RedPacketDialog(Context context, String showText, String imageUrl, String jumpUrl, String redPacketOwner)
    {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.showText = showText;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.redPacketOwner = redPacketOwner;
    }
    
    public static void showRedPacket(Context context, String showText, String imageUrl, String jumpUrl, String redPacketOwner)
    {
        instance = new RedPacketDialog(context, showText, imageUrl, jumpUrl, redPacketOwner);
        instance.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_im_red_packet);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        
        animListener = new AnimationListener();
        // The rotation runs for durationMs and keeps its final frame, and its end is handled in
        // AnimationListener.
        rotateAnimation = new RotateAnimation3D(0, 360, DisplayUtils.dpToPx(context, 45),
                DisplayUtils.dpToPx(context, 45), 0f, true);
        rotateAnimation.setDuration(durationMs);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(animListener);
        
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_out);
        exitAnimation.setAnimationListener(animListener);
        
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        
        breakImage = (ImageView) findViewById(R.id.iv_dismantle_red);
        breakImage.setOnClickListener(this);
        
        headImage = (ImageView) findViewById(R.id.iv_head);
        ImageLoader.getInstance().displayImage(imageUrl, headImage, ImageLoaderUtils.headOptions);
        ownerText = (TextView) findViewById(R.id.tv_red_owner);
        // The owner name gets a fixed possessive suffix; a null owner is shown as the text null.
        ownerText.setText(redPacketOwner + "的红包");
        contentText = (TextView) findViewById(R.id.tv_content);
        contentText.setText(showText);
    }
    
    @Override
    public void show()
    {
        // Dialog.show runs onCreate on the first show, so contentLayout exists only after
        // super.show returns; the enter animation must start after this call.
        super.show();
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_enter);
        enterAnimation.setAnimationListener(animListener);
        contentLayout.startAnimation(enterAnimation);
        isShowing = true;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_dismantle_red:
                breakImage.startAnimation(rotateAnimation);
                break;
        }
    }
    
    @Override
    public void dismiss()
    {
        isShowing = false;
        // isShowing is cleared in every case. The window is removed only when the context is an
        // Activity that is not finishing, and any error from that removal is ignored.
        if (context != null && context instanceof Activity)
        {
            Activity act = (Activity) context;
            if (!act.isFinishing())
            {
                try
                {
                    super.dismiss();
                }
                catch (Exception e)
                {
                    
                }
            }
        }
    }
    
    final class AnimationListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        
        @Override
        public void onAnimationEnd(Animation animation)
        {
            // The popup animations are chained: when enter ends, exit starts, and when exit ends,
            // a scale_dialog animation, loaded fresh each time, starts.
            if (animation == enterAnimation)
            {
                contentLayout.startAnimation(exitAnimation);
            }
            if (animation == exitAnimation)
            {
                Animation buildAnim = AnimationUtils.loadAnimation(context, R.anim.scale_dialog);
                contentLayout.startAnimation(buildAnim);
            }
            // The jump and the dismiss happen only when the 500 ms rotation finishes, not on the
            // click itself.
            if (animation == rotateAnimation)
            {
                WebJumpUtils.openUrl(context, jumpUrl, "interactWeb");
                dismiss();
            }
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    }
    
}
