package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.VideoChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.VideoListAdapter;

public class VideoListFolderClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoItemHost setVideoActivity = (VideoItemHost) this.adapter.listener;
        if (setVideoActivity == null) {
            throw null;
        }
        Intent intent = new Intent(setVideoActivity.activity, VideoChildListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", setVideoActivity.activity.folders.get(position).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", setVideoActivity.activity.folders.get(position).title);
        intent.putExtra("type", "image");
        setVideoActivity.activity.startActivity(intent);
        Logger4.afterActivityStart(setVideoActivity.activity);
    }

    public VideoListFolderClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
