/*
 * Builds one page of the pager. newInstance packs the photo's asset path, title, caption and
 * caption visibility into the fragment's arguments, where they outlive recreation, and hands over
 * the shared thumbnail cache directly. onCreateView reads these back and asks the cache for the
 * photo at the view's size; on a miss, the cache's later delivery fills the image in. The caption
 * view is kept only while the view exists, so setCaptionVisibility can change it at once, and the
 * new state goes into the arguments for the next onCreateView.
 */
package com.ixlerel.dev931550.app1116675;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the detail screen: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ThumbnailCache thumbnailCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ThumbnailCache thumbnailCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is lost when the framework recreates
        // the fragment; onCreateView looks it up again in that case.
        fragment.thumbnailCache = thumbnailCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // A page restored by the pager after recreation was not handed the cache.
        if (thumbnailCache == null) {
            thumbnailCache = ThumbnailCache.getInstance(getActivity());
        }
        // Tagging the view with the path before the request marks it as waiting;
        // ThumbnailRequest.deliver sets an image only while the tag still matches.
        photo.setTag(path);
        BitmapDrawable cached = thumbnailCache.get(path, new ThumbnailRequest(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
            // On a hit the image is already shown, so the waiting mark is cleared.
            photo.setTag(null);
        }
        // The screen's onCreateContextMenu and onContextItemSelected answer a long press.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        captionView.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference once the view is destroyed keeps setCaptionVisibility from
        // touching a detached view.
        captionView = null;
    }

    /**
     * Shows or hides the caption: at once when the view exists, else when it is created. The
     * current page (update) and the pages beside it are treated alike.
     */
    public void setCaptionVisibility(boolean visible, boolean update) {
        // Writing to the arguments means a page whose view is rebuilt later, or after recreation,
        // starts in the new state.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
