/*
 * Routes a click on a row's checkbox to the adapter's selection toggle.
 */
package app.gallery

import android.view.View

class CheckBoxClickListener : View.OnClickListener{

    private val adapter: ImageListAdapter
    private val position: Int
    private val holder: ImageListAdapter.ViewHolder

    constructor(adapter: ImageListAdapter, position: Int, holder: ImageListAdapter.ViewHolder) {
        this.adapter = adapter
        this.position = position
        this.holder = holder
    }


    override fun onClick(v: View?) {
        // The row index comes from the view's tag, which onBindViewHolder sets to the bound
        // position.
        adapter.toggleItem(v!!.tag as Int)
    }


}
