package comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.ObjectUtils;

import listener.OnItemActionListener;

import java.util.List;

/**
 * The comment list of a detail page: the hot comments first (marked), then the latest; each row
 * shows the writer, the text, the time and the likes. The listener is told whenever the rows
 * change.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentsForCircleAndNews> comments;
    private final List<CommentsForCircleAndNews> hotComments;
    private final long blogId;
    private final long currentUserId;
    private final int comeFrom;
    private String videoTitle;
    private String shareUrl;
    private String nickname;
    private OnItemActionListener itemActionListener;

    /**
     * comments holds every row shown, the hot ones at its head; hotComments says how many those are.
     */
    public CommentAdapter(Context context, List<CommentsForCircleAndNews> comments,
                          List<CommentsForCircleAndNews> hotComments, long blogId, long currentUserId, int comeFrom) {
        this.context = context;
        this.comments = comments;
        this.hotComments = hotComments;
        this.blogId = blogId;
        this.currentUserId = currentUserId;
        this.comeFrom = comeFrom;
    }

    /** The title of the page the comments are under. */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /** The address of the page the comments are under. */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** The viewer's own name, shown on a comment that comes without one (anonymous ones show as guests). */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (itemActionListener != null) {
            itemActionListener.onAction(this);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return comments.get(position).getComment_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        }
        CommentsForCircleAndNews comment = comments.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.comment_item_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.comment_item_name);
        TextView hot = (TextView) convertView.findViewById(R.id.comment_item_hot);
        TextView time = (TextView) convertView.findViewById(R.id.comment_item_time);
        TextView content = (TextView) convertView.findViewById(R.id.comment_item_content);
        TextView good = (TextView) convertView.findViewById(R.id.comment_item_good);
        ImageLoader.getInstance().displayImage(comment.getImage_url(), avatar, ImageLoaderUtils.defaultOptions);
        String writer = comment.getNickname();
        if (comment.getIs_anonymity() == 1 || TextUtils.isEmpty(writer) && TextUtils.isEmpty(nickname)) {
            writer = context.getString(R.string.user_guest);
        } else if (TextUtils.isEmpty(writer)) {
            writer = nickname;
        }
        name.setText(writer);
        hot.setVisibility(position < hotComments.size() ? View.VISIBLE : View.GONE);
        time.setText(ObjectUtils.formatTime(comment.getCreate_time()));
        content.setText(comment.getContent());
        good.setText(TextUtils.isEmpty(comment.getGood_num()) ? "0" : comment.getGood_num());
        return convertView;
    }
}
