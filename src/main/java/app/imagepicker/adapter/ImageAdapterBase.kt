/*
 * Base for picker adapters that creates one LayoutInflater from the given context for subclasses
 * to inflate their item views with.
 */
package app.imagepicker.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

abstract class ImageAdapterBase(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
}
