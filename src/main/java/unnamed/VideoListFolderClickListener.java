/*
 * A folder tap opens VideoChildListActivity with that folder's tags in a bundle and its title. The
 * folder is looked up in the host activity's list at click time.
 */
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
        VideoItemHost host = (VideoItemHost) this.adapter.listener;
        if (host == null) {
            // throw null throws NullPointerException, so the adapter's listener must be a non-null
            // VideoItemHost.
            throw null;
        }
        Intent intent = new Intent(host.activity, VideoChildListActivity.class);
        Bundle bundle = new Bundle();
        // position is fixed when the listener is created, so it must still index the same folder
        // when the click happens.
        bundle.putSerializable("ARRAYLIST", host.activity.folders.get(position).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", host.activity.folders.get(position).title);
        intent.putExtra("type", "image");
        host.activity.startActivity(intent);
        Logger4.afterActivityStart(host.activity);
    }

    public VideoListFolderClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
