/*
 * Binds posts from the TimelineListManager singleton to TimelineListItem rows. Each bound row gets
 * a fixed profile image and poster name, plus the post's photo, text and creation time. The row's
 * photoPressed then receives the position, the incoming view and the parent.
 */
package com.evlenor.hellosuzuki.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlenor.hellosuzuki.manager.TimelineListManager;
import com.evlenor.hellosuzuki.model.Timeline;
import com.evlenor.hellosuzuki.view.TimelineListItem;

public class TimelineListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return TimelineListManager.getInstance().getTimelines() == null ? 0 : TimelineListManager.getInstance().getTimelines().size();
    }

    @Override
    public Object getItem(int i) {
        if (i < TimelineListManager.getInstance().getTimelines().size())
            return TimelineListManager.getInstance().getTimelines().get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TimelineListItem timelineListItem = view != null ? (TimelineListItem)view : new TimelineListItem(viewGroup.getContext());

        Timeline timeline = (Timeline) getItem(i);
        // getItem returns null for a position at or past the end of the list; the row is then
        // returned unfilled and may still show a recycled post.
        if (timeline != null) {
            timelineListItem.setIvTimelineProfile();
            // The same constant name appears on every post; it is not read from the post.
            timelineListItem.setTvTimelineName("Suzuki Motor Thailand");
            timelineListItem.setIvTimelinePhoto(timeline.getPhoto());
            timelineListItem.setTvTimelineText(timeline.getText());
            timelineListItem.setTvTimelineTimePost(timeline.getCreatedAt());
            timelineListItem.photoPressed(i, view, viewGroup);
        }

        return timelineListItem;
    }
}
