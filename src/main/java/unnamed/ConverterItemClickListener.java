/*
 * Handles taps on converter list items by looking up the category of the tapped item in the
 * fragment's converterItems and opening the matching converter. Every handled category uses the
 * same gate. When the static NavigationDrawerActivity.pendingCount is even and
 * ConverterTasks.instance reports it is loaded, that task is shown first and the converter opens
 * from its onClosed callback. Otherwise the converter opens at once. The counter advances after
 * each handled tap, so the gate alternates from tap to tap.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.adapter.ConverterListAdapter;
import com.ralmedex.converter.compress.fragments.ConverterFragment;

public class ConverterItemClickListener implements ConverterListAdapter.OnConverterClickListener {


    public final ConverterFragment fragment;

    public ConverterItemClickListener(ConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into converterItems, because only that item's category
        // decides the action.
        String tag = ConverterFragment.TAG;
        StringHelper.builder("Title = ").append(view.getTag()).toString();
        // Only categories 10011 to 10018 are handled. Any other category returns early and leaves
        // pendingCount unchanged.
        switch (fragment.converterItems.get(position).category) {

            case 10011:
                // On an even pendingCount with a ready task, the converter opens only from
                // onClosed after show. Otherwise it opens immediately.
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    // show is called before the callback is set. After the converter opens, load
                    // is requested with a freshly built ConfigHolder2.
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            // The isAdded check stops a converter from opening on a fragment that
                            // is no longer attached, while the reload below runs in either case.
                            if (fragment.isAdded()) {
                                ConverterFragment.openAudioConverter(fragment);
                            }
                            // The new load prepares the task for the next even-count tap, which
                            // checks isLoaded again.
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    // This branch is taken on an odd count or when the task is not loaded, and the
                    // task is neither shown nor reloaded.
                    ConverterFragment.openAudioConverter(fragment);
                }
                break;

            // Uses the same gate as 10011 and opens the video converter.
            case 10012:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openVideoConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openVideoConverter(fragment);
                }


                break;

            // Uses the same gate and opens the image converter.
            case 10013:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openImageConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openImageConverter(fragment);
                }



                break;

            // Uses the same gate and opens the document converter.
            case 10014:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openDocumentConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openDocumentConverter(fragment);
                }


                break;
            // Uses the same gate and opens the ebook converter.
            case 10015:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openEbookConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openEbookConverter(fragment);
                }


                break;
            // Uses the same gate and opens the file converter.
            case 10016:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openFileConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openFileConverter(fragment);
                }


                break;
            // Uses the same gate and opens the video-to-audio converter.
            case 10017:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openVideoToAudioConverter(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openVideoToAudioConverter(fragment);
                }


                break;
            // Uses the same gate and opens the OCR picker.
            case 10018:
                if (NavigationDrawerActivity.pendingCount % 2 == 0 && ConverterTasks.instance.isLoaded()) {
                    ConverterTasks.instance.show();
                    ConverterTasks.instance.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            if (fragment.isAdded()) {
                                ConverterFragment.openOcrPicker(fragment);
                            }
                            ConverterTasks.instance.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                } else {
                    ConverterFragment.openOcrPicker(fragment);
                }

                break;
            default:
                return;
        }

        // The count advances after either branch, even when the task was not loaded, and before
        // any onClosed runs. For example, with a loaded task at counts 0, 1 and 2, the first tap
        // shows the task, the second opens directly and the third shows the task again.
        NavigationDrawerActivity.pendingCount++;
    }
}
