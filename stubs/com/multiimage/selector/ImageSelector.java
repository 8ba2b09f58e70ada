// Stand-in for the app's album picker (com.multiimage.selector, a vendored copy of an open-source
// multi-image selector): the module's sources are not part of this tree and no registry serves it.
// It hands the choice to the system image picker through ImageSelectorActivity.
package com.multiimage.selector;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Builds a pick request. The result comes back to the fragment's onActivityResult with
 * RESULT_OK and the chosen images as local file paths in the string array list extra
 * {@link #EXTRA_RESULT} ("select_result"), or RESULT_CANCELED when nothing was picked.
 */
public class ImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private boolean multi;
    private int count = Integer.MAX_VALUE;

    public static ImageSelector create() {
        return new ImageSelector();
    }

    /**
     * The system picker has no camera entry, so there is nothing to show or hide.
     */
    public ImageSelector showCamera(boolean show) {
        return this;
    }

    public ImageSelector single() {
        multi = false;
        return this;
    }

    public ImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * The most images kept in multi mode; without it there is no limit.
     */
    public ImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MULTI, multi);
        intent.putExtra(ImageSelectorActivity.EXTRA_COUNT, count);
        fragment.startActivityForResult(intent, requestCode);
    }
}
