/*
 * Forwards a click on a view to SavedStatusAdapter's static save handler, passing the adapter and
 * the clicked view.
 */
package app.gallery;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final SavedStatusAdapter adapter;

    ViewClickListener(SavedStatusAdapter savedStatusAdapter) {
        this.adapter = savedStatusAdapter;
    }

    public final void onClick(View view) {
        SavedStatusAdapter.onSaveButtonClick(this.adapter, view);
    }
}
