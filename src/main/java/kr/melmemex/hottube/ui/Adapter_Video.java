/*
 * Shows one category's videos from the shared AppController category list as ranked rows with a
 * thumbnail and title, and opens VideoActivity when a row is tapped. The adapter keeps no list of
 * its own: each bind and count reads AppController again, using categoryPosition to pick the
 * category. To switch lists, call setCategoryPosition and then notifyDataSetChanged, which makes
 * getItemCount and the bound rows read the new category.
 */
package kr.melmemex.hottube.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import kr.melmemex.hottube.R;
import kr.melmemex.hottube.VideoActivity;
import kr.melmemex.hottube.data.AppController;

public class Adapter_Video extends RecyclerView.Adapter<Adapter_Video.ListItemViewHolder> {
    private Context context;
    private Handler handler;

    private int categoryPosition;

    /**
     * context must be an Activity, because the row click casts it to start VideoActivity.
     */
    public Adapter_Video(Context context, Handler handler, int categoryPosition) {
        this.context = context;
        this.handler = handler;
        this.categoryPosition = categoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }


    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_video, parent, false);
        return new ListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder viewHolder, final int i) {
        AppController.Debug("Adapter_Video - onBindViewHolder(categoryPosition) : " + categoryPosition);
        AppController.Debug("Adapter_Video - onBindViewHolder(position) : " + i);

        // Addition happens before the string join, so position 0 shows "1" and not "01".
        viewHolder.rank_TV.setText(i + 1 + "");
        // categoryPosition must index an existing category, and i must index that category's
        // videoDatas, or get throws IndexOutOfBoundsException.
        viewHolder.title_TV.setText(AppController.getInstance().getCategoryDatas().get(categoryPosition).videoDatas.get(i).title);
        // Picasso loads imgPath in the background and shows the launcher icon until the image
        // arrives.
        Picasso.with(context).load(AppController.getInstance().getCategoryDatas().get(categoryPosition).videoDatas.get(i).imgPath).placeholder(R.mipmap.ic_launcher).into(viewHolder.preview_IV);

        viewHolder.content_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoActivity.class);
                // The id is read at click time, using the i captured when this row was bound and
                // categoryPosition as it is then.
                intent.putExtra("VOD_KEY", AppController.getInstance().getCategoryDatas().get(categoryPosition).videoDatas.get(i).id);

                ((Activity) context).startActivityForResult(intent, 200);
                // The counter goes up after each tap that launches the video screen.
                AppController.getInstance().playCount++;
            }
        });
    }


    @Override
    public int getItemCount() {
        // With no categories loaded yet, this returns 0 before get(categoryPosition) could throw
        // on the empty list.
        if (AppController.getInstance().getCategoryDatas().size() <= 0) {
            return 0;
        }
        return AppController.getInstance().getCategoryDatas().get(categoryPosition).videoDatas.size();
    }

    /**
     * Keeps the four views found in row_video so that each bind skips the lookups.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview_IV;
        public TextView title_TV;
        public TextView rank_TV;

        public LinearLayout content_LL;

        public ListItemViewHolder(View v) {
            super(v);

            preview_IV = v.findViewById(R.id.preview_IV);
            title_TV = v.findViewById(R.id.title_TV);
            rank_TV = v.findViewById(R.id.rank_TV);
            content_LL = v.findViewById(R.id.content_LL);
        }
    }
}
